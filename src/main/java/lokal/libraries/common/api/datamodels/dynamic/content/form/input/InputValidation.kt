/*
 * Pairs a regex pattern for a text input with the error message for input that does not match,
 * read by Gson and made Parcelable for passing between components.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.input

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InputValidation(
    @SerializedName("regex")
    val regex: String,
    @SerializedName("error_message")
    val errorMessage: String,
) : Parcelable {

    /**
     * Both reads assert non-null, so a parcel holding a null regex or message throws here. The
     * reads follow writeToParcel's order: regex first, then message.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(regex)
        writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputValidation> = object : Parcelable.Creator<InputValidation> {
            override fun createFromParcel(source: Parcel): InputValidation = InputValidation(source)
            override fun newArray(size: Int): Array<InputValidation?> = arrayOfNulls(size)
        }
    }
}
