/*
 * Wraps the list of UserSpecificCategory nudges found under the user_categories_nudge key,
 * together with a position that defaults to -1, and makes both parcelable. The list is written as
 * a presence marker, a size and then each entry through UserSpecificCategory.writeToParcel.
 * Position comes last, so the reader must consume every list entry before reading it.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserSpecificCategoryResponse(
    @SerializedName("user_categories_nudge")
    val userCategoriesNudgeList: List<UserSpecificCategory>? = arrayListOf(),
    var position: Int = -1
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable list is preceded by a marker: 0 for null, 1 for present
        if (userCategoriesNudgeList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userCategoriesNudgeList.size)
            for (category in userCategoriesNudgeList) {
                category.writeToParcel(parcel, flags)
            }
        }
        // Written after the list, so a reader that misreads any entry will also misread the
        // position.
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserSpecificCategoryResponse> {
        override fun createFromParcel(parcel: Parcel): UserSpecificCategoryResponse {
            var list: ArrayList<UserSpecificCategory>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val categories = ArrayList<UserSpecificCategory>(size)
                var i = 0
                // Loops until i equals size. With a size of 0, no entry is read and the result is
                // an empty list rather than null.
                while (i != size) {
                    categories.add(UserSpecificCategory.CREATOR.createFromParcel(parcel))
                    i++
                }
                list = categories
            }
            val position = parcel.readInt()
            return UserSpecificCategoryResponse(list, position)
        }

        override fun newArray(size: Int): Array<UserSpecificCategoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
