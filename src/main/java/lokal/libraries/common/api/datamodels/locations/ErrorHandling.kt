/*
 * Holds a title, cta and message parsed by Gson and writes them to a Parcel as three strings,
 * which the secondary constructor reads back in the same order.
 */
package lokal.libraries.common.api.datamodels.locations

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ErrorHandling(
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("cta") val cta: String?,
    @field:SerializedName("message") val message: String?
) : Parcelable {
    /**
     * Reads must match the order used in writeToParcel, since swapping two reads would silently
     * swap those fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(cta)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorHandling> {
        override fun createFromParcel(parcel: Parcel): ErrorHandling {
            return ErrorHandling(parcel)
        }

        override fun newArray(size: Int): Array<ErrorHandling?> {
            return arrayOfNulls(size)
        }
    }
}
