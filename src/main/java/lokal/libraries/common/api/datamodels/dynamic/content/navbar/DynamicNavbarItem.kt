/*
 * Holds one navigation bar entry that Gson fills from JSON, and lets Android pass it between
 * components as a Parcelable. writeToParcel and the private parcel constructor must agree on field
 * order: logo, textEng, text, enumId, then a flagged orderId. CREATOR rebuilds instances through
 * that constructor.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.navbar

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DynamicNavbarItem(
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("text")
    val textEng: String? = null,  //English text
    @SerializedName("translated_text")
    val text: String? = null,
    @SerializedName("enum")
    val enumId: String? = null,
    @SerializedName("order_id")
    val orderId : Int? = null
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. For orderId a leading 0 means null,
     * otherwise the next int is the value, so 1 then 7 gives orderId 7.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logo)
        parcel.writeString(textEng)
        parcel.writeString(text)
        parcel.writeString(enumId)
        // presence flag, then the value
        if (orderId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderId)
        }
    }

    companion object CREATOR : Parcelable.Creator<DynamicNavbarItem> {
        override fun createFromParcel(parcel: Parcel): DynamicNavbarItem = DynamicNavbarItem(parcel)
        override fun newArray(size: Int): Array<DynamicNavbarItem?> = arrayOfNulls(size)
    }
}
