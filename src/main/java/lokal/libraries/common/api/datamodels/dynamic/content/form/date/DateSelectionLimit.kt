/*
 * Holds optional lower and upper bounds for a date field as raw strings, read by Gson and made
 * Parcelable for passing between Android components.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.date

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DateSelectionLimit(
    @SerializedName("low")
    val low: String? = null,
    @SerializedName("high")
    val high: String? = null
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    /**
     * Writes low before high. The Parcel constructor reads them in this same order, so reordering
     * either side would swap the bounds. A null bound is written and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(low)
        writeString(high)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateSelectionLimit> = object : Parcelable.Creator<DateSelectionLimit> {
            override fun createFromParcel(source: Parcel): DateSelectionLimit =
                DateSelectionLimit(source)

            override fun newArray(size: Int): Array<DateSelectionLimit?> = arrayOfNulls(size)
        }
    }
}
