/*
 * Models one user-facing category with mutable display state (title, animation flag and text,
 * freshness flag, selection flag) and a nested Category. It parcels itself field by field.
 * createFromParcel must read in the writer's order: optional id, title, titleEng, category,
 * animation flag, animation text, freshness flag, selection flag.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserSpecificCategory(
    @SerializedName("id")
    val id: Int? = -1,
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("title_eng")
    val titleEng: String = "",
    @SerializedName("category")
    val category: Category? = null,
    @SerializedName("show_animation")
    var showNewAnimation: Boolean = false,
    @SerializedName("animation_text")
    var animationTitle: String? = "",
    @SerializedName("feed_freshness")
    var feedFreshnessEnabled:Boolean = true,
    @SerializedName("local_is_selected")
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable id is preceded by a marker: 0 for null, 1 for present
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(titleEng)
        // The nested category must be Parcelable and may be null. readParcelable rebuilds it from
        // what is written here.
        parcel.writeParcelable(category, flags)
        parcel.writeInt(if (showNewAnimation) 1 else 0)
        parcel.writeString(animationTitle)
        parcel.writeInt(if(feedFreshnessEnabled) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserSpecificCategory> {
        override fun createFromParcel(parcel: Parcel): UserSpecificCategory {
            // The first argument reads the null marker and then, only if it is nonzero, the id.
            // This class's class loader is used to resolve the nested category.
            return UserSpecificCategory(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(UserSpecificCategory::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserSpecificCategory?> {
            return arrayOfNulls(size)
        }
    }
}
