/*
 * Holds search settings for a selection field: a nullable query, a minimum typed length and a
 * minimum delay between searches. Both Ints are nullable and default to 0 when omitted in Kotlin
 * calls. In the Parcel, the query comes first, then each Int as a flag followed by its value if
 * the flag is 1.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectionDynamicFieldSearch(
    @SerializedName("query")
    val query: String?,
    @SerializedName("min_char_length_for_search")
    val minCharLengthForSearch: Int? = 0,
    @SerializedName("min_delay_between_search")
    val minDelayBetweenSearch: Int? = 0
) : Parcelable {

    // Each nullable Int is preceded by a presence flag (0 = null).
    constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() != 0) source.readInt() else null,
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(query)
        // For example, minCharLengthForSearch = 3 with a null delay writes the query, then 1, 3,
        // 0. The constructor then reads flag 1 and the value 3, then flag 0, which yields null.
        if (minCharLengthForSearch == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(minCharLengthForSearch)
        }
        if (minDelayBetweenSearch == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(minDelayBetweenSearch)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionDynamicFieldSearch> = object : Parcelable.Creator<SelectionDynamicFieldSearch> {
            override fun createFromParcel(source: Parcel): SelectionDynamicFieldSearch =
                SelectionDynamicFieldSearch(source)

            override fun newArray(size: Int): Array<SelectionDynamicFieldSearch?> = arrayOfNulls(size)
        }
    }
}
