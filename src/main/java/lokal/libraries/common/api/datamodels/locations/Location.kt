/*
 * Gson model of a place with an optional numeric id, a title and a translated title that can be
 * written to and rebuilt from a Parcel.
 */
package lokal.libraries.common.api.datamodels.locations

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Location(
    @field:SerializedName("id") val id: Int?,
    @field:SerializedName("title") @JvmField val title: String?,
    @field:SerializedName("title_trans") val titleTranslation: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // A 0 marker is read as a null id with nothing after it; any other marker is followed
            // by the id, so an id of 0 is written as 1 then 0.
            return Location(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            // presence marker followed by the value
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(title)
        out.writeString(titleTranslation)
    }
}
