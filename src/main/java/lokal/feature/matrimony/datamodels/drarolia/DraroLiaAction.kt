/*
 * Holds one user action record that Gson fills from snake_case JSON keys and that Android can pass
 * between components as a Parcelable. The write and read sides both handle the four fields in the
 * order Int, Int, Long, Int.
 */
package lokal.feature.matrimony.datamodels.drarolia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DraroLiaAction(
    @SerializedName("entity_id")
    val theirProfileId: Int,
    @SerializedName("user_action")
    val userAction: Int,
    @SerializedName("timestamp")
    val timeStamp: Long,
    @SerializedName("profile_id")
    val selfProfileId: Int,
) : Parcelable {

    /**
     * Field order here must match the reads in createFromParcel, because Parcel values carry no
     * names and reordering one side would shift every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(theirProfileId)
        parcel.writeInt(userAction)
        parcel.writeLong(timeStamp)
        parcel.writeInt(selfProfileId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DraroLiaAction> {
        override fun createFromParcel(parcel: Parcel): DraroLiaAction {
            return DraroLiaAction(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<DraroLiaAction?> {
            return arrayOfNulls(size)
        }
    }
}
