/*
 * Wraps a JSON "results" array of SelectionOption entries as a Parcelable, so a whole page of
 * options can be passed between components. It writes the element count first and then each
 * option's own parcel record.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectionOptionsPage(@SerializedName(value = "results") val results: List<SelectionOption>) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionOptionsPage> = object :
            Parcelable.Creator<SelectionOptionsPage> {
            override fun createFromParcel(source: Parcel): SelectionOptionsPage =
                SelectionOptionsPage(source)

            override fun newArray(size: Int): Array<SelectionOptionsPage?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Reads the count and then that many option records through SelectionOption.CREATOR. For
     * example, 2 reads two records back to back, and 0 yields an empty list.
     */
    private constructor(source: Parcel) : this(
        source.readInt().let { size ->
            ArrayList<SelectionOption>(size).apply {
                repeat(size) { add(SelectionOption.CREATOR.createFromParcel(source)) }
            }
        }
    )
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(results.size)
        results.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
