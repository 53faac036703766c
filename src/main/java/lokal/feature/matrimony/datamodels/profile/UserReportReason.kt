/*
 * Models a selectable report reason whose id and title come from JSON, while selection state stays
 * local. A hand-written Parcelable carries all three fields, so writeToParcel and ParcelCreator
 * must keep the same field order.
 */
package lokal.feature.matrimony.datamodels.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.ui.adapter.MultiSelectModel

@Keep
data class UserReportReason(
    @SerializedName("id") override val id: Int,
    @SerializedName("reason_title") override val title: String,
    @Transient override var isSelected: Boolean = false
) : MultiSelectModel, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        // Stored as 1 or 0; the creator reads any nonzero value as true.
        out.writeInt((if (isSelected) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<UserReportReason> {
        override fun createFromParcel(parcel: Parcel): UserReportReason {
            // Reads in write order; a null title throws here.
            return UserReportReason(
                parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<UserReportReason?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserReportReason> = ParcelCreator()
    }
}
