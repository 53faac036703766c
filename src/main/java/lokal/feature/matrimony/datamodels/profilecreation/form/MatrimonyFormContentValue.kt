/*
 * Holds one selectable option of a matrimony form field as read from JSON through Gson, and
 * exposes it through the AdListable getters and Android's Parcelable protocol. writeToParcel and
 * ContentValueCreator share one fixed field order. Each nullable Int and the gender are written as
 * a 0/1 presence flag, followed by the value only when the flag is 1. Strings go straight through
 * writeString, which carries null itself.
 */
package lokal.feature.matrimony.datamodels.profilecreation.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import matrimony.Gender
import lokal.libraries.common.api.datamodels.interfaces.AdListable

data class MatrimonyFormContentValue(
    @SerializedName("id")
    @get:JvmName("idValue") var id: Int,
    @SerializedName("title")
    @get:JvmName("titleValue") var title: String,
    @SerializedName("english_title")
    var englishName: String? = null,
    @SerializedName("tag_id")
    var tagId: Int? = null,
    @SerializedName("value_type")
    private var type: Int? = null,
    @SerializedName("order_id")
    var orderId: Int? = null,
    @SerializedName("type")
    val gender: Gender? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null
) : Parcelable, AdListable {
    /**
     * Yields id 0 and an empty title, with tagId, type and orderId null; gender and imageUrl fall
     * back to their null defaults.
     */
    constructor() : this(0, "", null, null, null, null)

    override fun getId(): Int = id

    override fun getTitle(): String = title

    /**
     * No timestamps are kept, so both date getters return an empty string.
     */
    override fun getUpdatedOn(): String = ""

    override fun getCreatedOn(): String = ""

    // A missing value type is reported as 0
    override fun getType(): Int = type ?: 0

    /**
     * Every option reports object type 0 whatever its value type.
     */
    override fun getObjectType(): Int = 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, tagId 5 writes 1 then 5, while a null tagId writes only 0, so the reader's flag
     * decides whether it reads a second int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(title)
            writeString(englishName)
            val tagIdValue = tagId
            if (tagIdValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tagIdValue)
            }
            val typeValue = type
            if (typeValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(typeValue)
            }
            val orderIdValue = orderId
            if (orderIdValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(orderIdValue)
            }
            // The gender goes out by enum name and comes back through Gender.valueOf, which throws
            // if the constant has been renamed or removed.
            if (gender == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(gender.name)
            }
            writeString(imageUrl)
        }
    }

    class ContentValueCreator : Parcelable.Creator<MatrimonyFormContentValue> {
        /**
         * Reads must follow writeToParcel's order exactly; each flag is read first, so reading a
         * value where only a flag was written would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): MatrimonyFormContentValue = MatrimonyFormContentValue(
            id = parcel.readInt(),
            title = parcel.readString()!!,
            englishName = parcel.readString(),
            tagId = if (parcel.readInt() == 0) null else parcel.readInt(),
            type = if (parcel.readInt() == 0) null else parcel.readInt(),
            orderId = if (parcel.readInt() == 0) null else parcel.readInt(),
            gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
            imageUrl = parcel.readString()
        )

        override fun newArray(size: Int): Array<MatrimonyFormContentValue?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatrimonyFormContentValue> = ContentValueCreator()
    }
}
