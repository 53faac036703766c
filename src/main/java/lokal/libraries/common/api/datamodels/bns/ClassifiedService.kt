/*
 * Holds one classified service read from JSON by Gson and passes it between Android components as
 * a Parcelable. The Parcel constructor and writeToParcel must handle the same five fields in the
 * same order, and the CREATOR companion rebuilds instances through that constructor.
 */
package lokal.libraries.common.api.datamodels.bns

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.categories.CategoryConfig

data class ClassifiedService(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String?,

    @SerializedName("english_name")
    val engName: String?,

    @SerializedName("category_config")
    var categoryConfig: CategoryConfig?,

    @SerializedName("save_new_posts_count_timestamp")
    val timestampMode: Int?
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them, so timestampMode comes back as a
     * non-null Int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(CategoryConfig::class.java.classLoader),
        parcel.readInt()
    )

    constructor() : this(0, "", "", null, 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(engName)
        parcel.writeParcelable(categoryConfig, flags)
        // writeInt needs a non-null Int, so a null timestampMode is written as 0 and comes back as
        // 0, not null.
        parcel.writeInt(timestampMode ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClassifiedService> {
        override fun createFromParcel(parcel: Parcel): ClassifiedService {
            return ClassifiedService(parcel)
        }

        override fun newArray(size: Int): Array<ClassifiedService?> {
            return arrayOfNulls(size)
        }
    }
}
