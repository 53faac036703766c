/*
 * Holds one purchased package entry, read from JSON by Gson and passed between Android components
 * as a Parcelable, with writeToParcel and the Parcel constructor using the same field order.
 */
package lokal.feature.matrimony.datamodels.profile.selfprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PurchaseHistory(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("background_color")
    val packageBackgroundColor: String?,
    @SerializedName("is_active")
    val isActive: Boolean,
    @SerializedName("purchased_on")
    val validity: String?,
    @SerializedName("text_color")
    val titleColor: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("unlocks_left")
    val unlocksLeft: String?,
    @SerializedName("valid_till")
    val validTill: String?
):Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them; id is preceded by a 0/1 presence
     * int, so a 0 yields a null id without reading another int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Every nullable field is null and isActive is false.
     */
    constructor():this(null,null,null,false,null,null,null,null,null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id?.let { 1 }?: 0)
        id?.let { parcel.writeInt(it) }
        parcel.writeString(amount)
        parcel.writeString(packageBackgroundColor)
        // isActive cannot be null, so it is written as one int, 1 for true and 0 for false, with
        // no presence flag.
        parcel.writeInt(if(isActive)1 else 0)
        parcel.writeString(validity)
        parcel.writeString(titleColor)
        parcel.writeString(title)
        parcel.writeString(unlocksLeft)
        parcel.writeString(validTill)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchaseHistory> {
        override fun createFromParcel(parcel: Parcel): PurchaseHistory {
            return PurchaseHistory(parcel)
        }

        override fun newArray(size: Int): Array<PurchaseHistory?> {
            return arrayOfNulls(size)
        }
    }
}
