/*
 * Describes one choice in a form selection list, filled from JSON through the Gson field names and
 * passed between Android components as a Parcelable. The writer and the private reader constructor
 * walk the same nine fields in the same order, so both must change together. DIFF_CALLBACK lets a
 * RecyclerView list adapter tell moved options from edited ones.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import model.Gender

data class SelectionOption(
    @SerializedName("order_id")
    val orderId: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("english_title")
    val titleEng: String? = null,
    @SerializedName("selected")
    var selected: Boolean? = null,
    @SerializedName("start_icon")
    val startIcon: String? = null,
    @SerializedName("end_icon")
    val endIcon: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("type")
    val gender: Gender? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionOption> = object :
            Parcelable.Creator<SelectionOption> {
            override fun createFromParcel(source: Parcel): SelectionOption =
                SelectionOption(source)

            override fun newArray(size: Int): Array<SelectionOption?> =
                arrayOfNulls(size)
        }
        /**
         * Options are the same item when their ids are equal, including two null ids. Contents use
         * data-class equality over all nine properties, so flipping selected counts as a content
         * change.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectionOption>() {
            override fun areItemsTheSame(oldItem: SelectionOption, newItem: SelectionOption) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: SelectionOption, newItem: SelectionOption) =
                oldItem == newItem
        }
    }

    // Each nullable value is preceded by a presence flag (0 = null)
    private constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else Gender.valueOf(source.readString()!!)
    )

    override fun describeContents() = 0
    /**
     * The order here must match the reader constructor field by field. For example, orderId = null
     * and id = 5 write the ints 0, 1, 5.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if (orderId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(orderId)
        }
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        // Strings get no presence flag because Parcel.writeString accepts null and readString
        // returns it.
        writeString(title)
        writeString(titleEng)
        selected.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // null is written as a single 0, true as 1 then 1, and false as 1 then 0. The
                // reader consumes the second int only when the flag is non-zero.
                writeInt(if (it) 1 else 0)
            }
        }
        writeString(startIcon)
        writeString(endIcon)
        writeString(imageUrl)
        if (gender == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The gender is stored by its enum name and rebuilt with valueOf, so the writer and
            // the reader must agree on the constant names.
            writeString(gender.name)
        }
    }
}
