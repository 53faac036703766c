/*
 * Holds one category entry that Gson fills from the JSON keys in the annotations, plus a mutable
 * selection flag, and flattens it into an Android Parcel. writeToParcel and createFromParcel must
 * keep the same field order: id, categoryId, title, titleEng, order, then the flag as an int.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserCategory(

    @SerializedName("id")
    val id: Int = -1,

    @SerializedName("category_id")
    val categoryId: Int = -1,

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("title_eng")
    val titleEng: String = "",

    @SerializedName("order")
    val order: Int = 0,

    @SerializedName("is_selected")
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(categoryId)
        parcel.writeString(title)
        parcel.writeString(titleEng)
        parcel.writeInt(order)
        // The flag is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserCategory> {
        override fun createFromParcel(parcel: Parcel): UserCategory {
            // Reads values in exactly the write order. The title may come back null, while
            // titleEng is asserted non-null because the writer always writes a non-null String.
            return UserCategory(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserCategory?> {
            return arrayOfNulls(size)
        }
    }
}
