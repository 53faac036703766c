/*
 * Holds a contact card as a CustomerFeedback with its card type, and moves it through a Parcel by
 * writing the id and then the enum name.
 */
package lokal.feature.matrimony.datamodels.helppage

import android.os.Parcel
import android.os.Parcelable

import lokal.libraries.common.api.datamodels.matrimony.CardType

data class ContactUs(
    val contactId: Int,
    override val cardType: CardType
) : CustomerFeedback(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contactId)
        parcel.writeString(cardType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactUs> {
        /**
         * The card type comes back from its enum name, so valueOf throws if the string is null or
         * names no CardType.
         */
        override fun createFromParcel(parcel: Parcel): ContactUs {
            return ContactUs(
                parcel.readInt(),
                CardType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ContactUs?> {
            return arrayOfNulls(size)
        }
    }

}
