/*
 * Describes a rule tying a form field, named by fieldName, to an optional list of integer values
 * it may take, read from JSON by Gson and made Parcelable for passing between Android components.
 * writeToParcel and the Parcel constructor must keep the same layout: the name, a presence flag,
 * then the size and each value.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicFieldConstraint(
    @SerializedName("field_name")
    val fieldName: String,
    @SerializedName("selected_values")
    val anyOfSelectedValues: List<Int>? = null,

    ) : Parcelable {

    // The list is preceded by a presence flag (0 = null) and its size.
    constructor(source: Parcel) : this(
        source.readString()!!,
        if (source.readInt() == 0) null else List(source.readInt()) { source.readInt() },
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(fieldName)
        // For example, [3, 5] is written as 1, 2, 3, 5, and null is written as a single 0.
        if (anyOfSelectedValues == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(anyOfSelectedValues.size)
            anyOfSelectedValues.forEach { writeInt(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicFieldConstraint> = object : Parcelable.Creator<DynamicFieldConstraint> {
            override fun createFromParcel(source: Parcel): DynamicFieldConstraint =
                DynamicFieldConstraint(source)

            override fun newArray(size: Int): Array<DynamicFieldConstraint?> = arrayOfNulls(size)
        }
    }
}
