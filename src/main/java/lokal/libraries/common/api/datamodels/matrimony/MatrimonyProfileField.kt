/*
 * Holds one profile field, an id and title paired with a selected value id and title plus an
 * optional tag id, mapped by Gson and parcelable. writeToParcel and CREATOR read and write by
 * position in the same order. Only tagId is nullable in the parcel, so only it gets a 0/1 presence
 * marker.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

class MatrimonyProfileField(
    @SerializedName("id")
    val id: Int = -1,

    @SerializedName("title")
    val titleEng: String? = "",

    @SerializedName("value_id")
    val valueId: Int = -1,

    @SerializedName("value_title")
    val valueTitle: String? = "",

    @SerializedName("tag_id")
    val tagId: Int? = -1,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Creator<MatrimonyProfileField> =
            object : Creator<MatrimonyProfileField> {
                override fun createFromParcel(parcel: Parcel): MatrimonyProfileField {
                    // Positional arguments follow the write order: id, titleEng, valueId,
                    // valueTitle, then the marker-guarded tagId.
                    return MatrimonyProfileField(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<MatrimonyProfileField?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(titleEng)
        dest.writeInt(valueId)
        dest.writeString(valueTitle)
        // A null tagId writes only 0, while a tagId of 5 writes 1 then 5 and reads back as 5.
        if (tagId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tagId)
        }
    }
}
