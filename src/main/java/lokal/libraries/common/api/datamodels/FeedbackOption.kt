/*
 * Selectable feedback answer that Gson fills from JSON and that a Parcel can carry, exposing its
 * id, title and selection flag through MultiSelectModel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: presence flag, id, title, selected
 * flag.
 */
package lokal.libraries.common.api.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.ui.adapter.MultiSelectModel

data class FeedbackOption(
    @SerializedName("id")
    override val id: Int? = null,

    @SerializedName("option_title")
    override val title: String? = null,

    @SerializedName("local_is_selected")
    override var isSelected: Boolean = false

) : MultiSelectModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence flag followed by the value for the optional id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(title)
        out.writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<FeedbackOption> {
        /**
         * The presence flag is read first, and the id is read only when that flag is nonzero, so 1
         * followed by 42 gives id 42 while a single 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel) = FeedbackOption(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<FeedbackOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackOption> = Creator()
    }
}
