/*
 * Groups a titled set of UserCategory entries parsed by Gson and writes the whole group into a
 * Parcel, handing each entry to UserCategory's own parceling. The reader mirrors the writer step
 * by step: an optional id, the title, then an optional list whose size comes before its entries.
 * Any change to one side must be made to the other.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserCategoryData(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String? = "",
    @SerializedName("categories") val categories: List<UserCategory>? = arrayListOf(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a marker: 0 for null, 1 for present
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size tells the reader how many entries follow, e.g. a 3 written here makes the
            // loop below read exactly three UserCategory records.
            parcel.writeInt(categories.size)
            for (category in categories) {
                category.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<UserCategoryData> {
        override fun createFromParcel(parcel: Parcel): UserCategoryData {
            // Reads the marker first, and only when it is nonzero is a second int consumed as the
            // id.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val title = parcel.readString()
            var categories: ArrayList<UserCategory>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<UserCategory>(size)
                var i = 0
                while (i != size) {
                    list.add(UserCategory.CREATOR.createFromParcel(parcel))
                    i++
                }
                categories = list
            }
            return UserCategoryData(id, title, categories)
        }

        override fun newArray(size: Int): Array<UserCategoryData?> {
            return arrayOfNulls(size)
        }
    }

}
