/*
 * Holds a form selection rule from JSON, a count and the error text shown when a required choice
 * is missing, and parcels it as an int followed by a string.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectionValidation(
    @SerializedName("count")
    val count: Int,
    @SerializedName("mandatory_error")
    val mandatoryError: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionValidation> = object :
            Parcelable.Creator<SelectionValidation> {
            override fun createFromParcel(source: Parcel): SelectionValidation =
                SelectionValidation(source)

            override fun newArray(size: Int): Array<SelectionValidation?> =
                arrayOfNulls(size)
        }
    }

    /**
     * The fields are read in the order writeToParcel writes them. The !! throws if the string read
     * back is null, because mandatoryError is non-nullable.
     */
    private constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(count)
        writeString(mandatoryError)
    }
}
