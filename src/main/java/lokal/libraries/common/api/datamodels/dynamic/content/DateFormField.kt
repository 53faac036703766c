/*
 * Describes one date-input field of a server-defined dynamic form. Gson fills it from the JSON
 * keys named in the SerializedName annotations, or a second constructor builds it from
 * form-builder names. The attributes common to all fields go to DynamicFormField, and the
 * date-specific ones stay here. To pass between Android components, it writes itself into a Parcel
 * and CREATOR rebuilds it, so both sides must handle the same values in the same order.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType
import lokal.libraries.common.api.datamodels.dynamic.content.form.date.DateSelectionLimit

data class DateFormField(
    @SerializedName(value = "id")
    override val id: String,
    @SerializedName(value = "order_id")
    override val orderId: Int? = null,
    @SerializedName(value = "field_name")
    override val fieldName: String,
    @SerializedName(value = "field_type")
    override val fieldType: DynamicFieldType,
    @SerializedName(value = "title")
    override val title: String? = null,
    @SerializedName(value = "hint")
    override val hint: String? = null,
    @SerializedName(value = "draftable")
    override val draftable: Boolean? = null,
    @SerializedName(value = "enable_on_filling")
    override val enableOnFilling: List<DynamicFieldConstraint>? = null,
    @SerializedName(value = "visible_on_filling")
    override val visibleOnFilling: List<DynamicFieldConstraint>? = null,
    @SerializedName(value = "value")
    val value: String? = null,
    @SerializedName(value = "date_format")
    val dateFormat: String,
    @SerializedName(value = "spinner")
    val spinner: Boolean = false,
    @SerializedName(value = "limit")
    val limit: DateSelectionLimit? = null,
    @SerializedName(value = "mandatory_error")
    val mandatoryError: String? = null,
    @SerializedName(value = "pre_selected_date")
    val preSelectedDate: String? = null,
) : DynamicFormField(
    id = id,
    orderId = orderId,
    fieldName = fieldName,
    fieldType = fieldType,
    title = title,
    hint = hint,
    draftable = draftable,
    enableOnFilling = enableOnFilling,
    visibleOnFilling = visibleOnFilling,
) {
    // Form-builder names: format is the date format, enabled whether a tap opens the date picker,
    // selectionLimit the allowed range, errorMessage the error for a missing or out-of-range date
    // and initialValue the prefilled date.
    constructor(id: String, parameter: String, inputType: DynamicFieldType, title: String? = null, placeholder: String? = null, isRequired: Boolean,
                format: String, enabled: Boolean = true, selectionLimit: DateSelectionLimit? = null, errorMessage: String? = null, initialValue: String? = null) :
        this(id = id, fieldName = parameter, fieldType = inputType, title = title, hint = placeholder, value = initialValue,
            dateFormat = format, spinner = enabled, limit = selectionLimit, mandatoryError = errorMessage)
    // Returns 0 because none of the written values is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable non-string value is preceded by a presence int, 1 when set and 0 when null.
    // Strings go through writeString, which takes null directly, so they need no flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (orderId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderId)
        }
        parcel.writeString(fieldName)
        // The enum is stored by its name, so the reader's valueOf throws if a constant is renamed
        // between writing and reading.
        parcel.writeString(fieldType.name)
        parcel.writeString(title)
        parcel.writeString(hint)
        // A Boolean? takes up to two ints: null writes 0, false writes 1,0 and true writes 1,1.
        if (draftable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (draftable) 1 else 0)
        }
        // A list writes its flag, then its size, then each constraint in that constraint's own
        // format. Two constraints give 1, 2, then both bodies. The reader relies on
        // DynamicFieldConstraint.CREATOR reading exactly what writeToParcel wrote.
        if (enableOnFilling == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(enableOnFilling.size)
            for (constraint in enableOnFilling) {
                constraint.writeToParcel(parcel, flags)
            }
        }
        if (visibleOnFilling == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(visibleOnFilling.size)
            for (constraint in visibleOnFilling) {
                constraint.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(value)
        parcel.writeString(dateFormat)
        // The non-null Boolean is written as a single int with no presence flag.
        parcel.writeInt(if (spinner) 1 else 0)
        // The limit's own fields follow the flag only when it is non-null, and
        // DateSelectionLimit.CREATOR reads them back.
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            limit.writeToParcel(parcel, flags)
        }
        parcel.writeString(mandatoryError)
        parcel.writeString(preSelectedDate)
    }

    // Reads values in exactly the order writeToParcel writes them, because a single mismatch
    // shifts every later read.
    companion object CREATOR : Parcelable.Creator<DateFormField> {
        override fun createFromParcel(parcel: Parcel): DateFormField {
            // Values written as non-null strings are read back with !!, which throws if a null
            // string sits at that position.
            val id = parcel.readString()!!
            // The second readInt runs only when the flag was non-zero, which matches the layout of
            // either a lone 0 or a 1 followed by the value.
            val orderId = if (parcel.readInt() == 0) null else parcel.readInt()
            val fieldName = parcel.readString()!!
            val fieldType = DynamicFieldType.valueOf(parcel.readString()!!)
            val title = parcel.readString()
            val hint = parcel.readString()
            val draftable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val enableOnFilling = if (parcel.readInt() == 0) null else {
                val length = parcel.readInt()
                // The size read above sets the capacity. A size of 0 yields an empty list, which
                // differs from the null that a lone 0 flag produces.
                val list = ArrayList<DynamicFieldConstraint>(length)
                for (i in 0 until length) {
                    list.add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val visibleOnFilling = if (parcel.readInt() == 0) null else {
                val length = parcel.readInt()
                val list = ArrayList<DynamicFieldConstraint>(length)
                for (i in 0 until length) {
                    list.add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val value = parcel.readString()
            val dateFormat = parcel.readString()!!
            // Any non-zero int counts as true, so it mirrors the 1 or 0 written for spinner.
            val spinner = parcel.readInt() != 0
            val limit = if (parcel.readInt() == 0) null else DateSelectionLimit.CREATOR.createFromParcel(parcel)
            val mandatoryError = parcel.readString()
            val preSelectedDate = parcel.readString()
            // The arguments are positional and follow the primary constructor's order, so
            // reordering the constructor parameters would silently swap same-typed values.
            return DateFormField(id, orderId, fieldName, fieldType, title, hint, draftable, enableOnFilling, visibleOnFilling, value, dateFormat, spinner, limit, mandatoryError, preSelectedDate)
        }

        /**
         * arrayOfNulls returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<DateFormField?> = arrayOfNulls(size)
    }
}
