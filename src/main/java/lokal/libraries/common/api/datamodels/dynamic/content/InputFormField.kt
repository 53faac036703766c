/*
 * InputFormField describes one text-input field of a dynamic form, read from JSON by Gson through
 * the SerializedName keys. It hands the properties common to every form field up to
 * DynamicFormField and adds input-specific ones such as value, keyboard type, validations, icons
 * and length limits. It can travel between Android components as a Parcelable. writeToParcel
 * writes the values in a fixed order and CREATOR.createFromParcel reads them back in that same
 * order, so any change to one must be mirrored in the other. The hand-written equals, hashCode and
 * toString cover all seventeen constructor properties.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType
import lokal.libraries.common.api.datamodels.dynamic.content.form.input.InputValidation

/**
 * draftable is the only nullable property without a default, so direct callers must pass it; the
 * secondary constructor passes null. isSubSection defaults to false rather than null.
 */
data class InputFormField(
    @SerializedName("id") override val id: String,
    @SerializedName("order_id") override val orderId: Int? = null,
    @SerializedName("field_name") override val fieldName: String,
    @SerializedName("field_type") override val fieldType: DynamicFieldType,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("hint") override val hint: String? = null,
    @SerializedName("draftable") override val draftable: Boolean?,
    @SerializedName("enable_on_filling") override val enableOnFilling: List<DynamicFieldConstraint>? = null,
    @SerializedName("visible_on_filling") override val visibleOnFilling: List<DynamicFieldConstraint>? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("input_type") val inputType: Int? = null,
    @SerializedName("validations") val validations: List<InputValidation>? = null,
    @SerializedName("start_icon") val startIcon: String? = null,
    @SerializedName("end_icon") val endIcon: String? = null,
    @SerializedName("max_lines") val maxLines: Int? = null,
    @SerializedName("is_sub_section") override val isSubSection: Boolean? = false,
    @SerializedName("max_char_length") val maxCharLength: Int? = null
) : DynamicFormField(
    id,
    orderId,
    fieldName,
    fieldType,
    title,
    hint,
    draftable,
    isSubSection,
    enableOnFilling,
    visibleOnFilling
) {
    // Form-builder names: placeholder is the hint, keyboardInputType the keyboard's InputType and
    // inputMaxLength the character limit; the required check is the validation list itself.
    constructor(id: String, parameter: String, inputType: DynamicFieldType, value: String? = null, placeholder: String? = null, isRequired: Boolean,
                keyboardInputType: Int? = null, validation: List<InputValidation>? = null, minLines: Int? = null, inputMaxLength: Int? = null) :
        this(id = id, fieldName = parameter, fieldType = inputType, hint = placeholder, draftable = null, value = value,
            inputType = keyboardInputType, validations = validation, maxLines = minLines, maxCharLength = inputMaxLength)

    /**
     * None of the written values is a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Every nullable value is preceded by a 0/1 presence flag
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each write must match the read of the same position in createFromParcel. For example,
        // orderId null writes a single 0, while orderId 5 writes 1 and then 5, and the reader
        // consumes one or two ints to match.
        dest.apply {
            writeString(id)
            if (orderId == null) writeInt(0) else {
                writeInt(1)
                writeInt(orderId)
            }
            writeString(fieldName)
            // The enum is stored by its constant name and restored with valueOf. If a constant is
            // renamed, reading an older parcel throws IllegalArgumentException.
            writeString(fieldType.name)
            // writeString accepts null on its own, so the nullable strings title, hint, value and
            // the icons need no presence flag.
            writeString(title)
            writeString(hint)
            // Booleans are stored as ints: null writes 0, true writes 1 then 1, and false writes 1
            // then 0.
            if (draftable == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (draftable) 1 else 0)
            }
            if (enableOnFilling == null) writeInt(0) else {
                writeInt(1)
                // The size comes before the elements so the reader knows how many to read back. An
                // empty list writes 1 then 0 and returns as an empty list, which stays distinct
                // from null.
                writeInt(enableOnFilling.size)
                // Each constraint writes its own fields inline into the same parcel, and the
                // reader restores them with DynamicFieldConstraint.CREATOR.
                enableOnFilling.forEach { it.writeToParcel(dest, flags) }
            }
            if (visibleOnFilling == null) writeInt(0) else {
                writeInt(1)
                writeInt(visibleOnFilling.size)
                visibleOnFilling.forEach { it.writeToParcel(dest, flags) }
            }
            writeString(value)
            if (inputType == null) writeInt(0) else {
                writeInt(1)
                writeInt(inputType)
            }
            if (validations == null) writeInt(0) else {
                writeInt(1)
                writeInt(validations.size)
                // Validations follow the same flag, size and element layout as the constraint
                // lists.
                validations.forEach { it.writeToParcel(dest, flags) }
            }
            writeString(startIcon)
            writeString(endIcon)
            if (maxLines == null) writeInt(0) else {
                writeInt(1)
                writeInt(maxLines)
            }
            // isSubSection is encoded like draftable, so its default of false is written as 1 then
            // 0.
            if (isSubSection == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (isSubSection) 1 else 0)
            }
            if (maxCharLength == null) writeInt(0) else {
                writeInt(1)
                writeInt(maxCharLength)
            }
        }
    }

    /**
     * Lists print through their own toString, so constraints and validations show their elements.
     */
    override fun toString(): String {
        return "InputFormField(" +
                "id=$id, " +
                "orderId=$orderId, " +
                "fieldName=$fieldName, " +
                "fieldType=$fieldType, " +
                "title=$title, " +
                "hint=$hint, " +
                "draftable=$draftable, " +
                "enableOnFilling=$enableOnFilling, " +
                "visibleOnFilling=$visibleOnFilling, " +
                "value=$value, " +
                "inputType=$inputType, " +
                "validations=$validations, " +
                "startIcon=$startIcon, " +
                "endIcon=$endIcon, " +
                "maxLines=$maxLines, " +
                "isSubSection=$isSubSection, " +
                "maxCharLength=$maxCharLength)"
    }

    /**
     * Properties are combined with the multiplier 31, and a null property adds 0. The hash uses
     * the same properties as equals, so equal objects give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + fieldName.hashCode()
        result = 31 * result + fieldType.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (hint?.hashCode() ?: 0)
        result = 31 * result + (draftable?.hashCode() ?: 0)
        result = 31 * result + (enableOnFilling?.hashCode() ?: 0)
        result = 31 * result + (visibleOnFilling?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (inputType?.hashCode() ?: 0)
        result = 31 * result + (validations?.hashCode() ?: 0)
        result = 31 * result + (startIcon?.hashCode() ?: 0)
        result = 31 * result + (endIcon?.hashCode() ?: 0)
        result = 31 * result + (maxLines?.hashCode() ?: 0)
        result = 31 * result + (isSubSection?.hashCode() ?: 0)
        result = 31 * result + (maxCharLength?.hashCode() ?: 0)
        return result
    }

    /**
     * The lists are compared element by element through List equality. Any other subtype of
     * DynamicFormField is never equal to this object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputFormField) return false

        if (id != other.id) return false
        if (orderId != other.orderId) return false
        if (fieldName != other.fieldName) return false
        if (fieldType != other.fieldType) return false
        if (title != other.title) return false
        if (hint != other.hint) return false
        if (draftable != other.draftable) return false
        if (enableOnFilling != other.enableOnFilling) return false
        if (visibleOnFilling != other.visibleOnFilling) return false
        if (value != other.value) return false
        if (inputType != other.inputType) return false
        if (validations != other.validations) return false
        if (startIcon != other.startIcon) return false
        if (endIcon != other.endIcon) return false
        if (maxLines != other.maxLines) return false
        if (isSubSection != other.isSubSection) return false
        if (maxCharLength != other.maxCharLength) return false

        return true
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR, which is why the
     * companion carries that name.
     */
    companion object CREATOR : Parcelable.Creator<InputFormField> {
        override fun createFromParcel(source: Parcel): InputFormField {
            return source.run {
                // The arguments are positional in primary-constructor order. Kotlin evaluates them
                // left to right, so each flag readInt() is consumed before its value is read.
                InputFormField(
                    readString()!!,
                    if (readInt() == 0) null else readInt(),
                    readString()!!,
                    DynamicFieldType.valueOf(readString()!!),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else {
                        // len is the size written before the elements, and repeat reads exactly
                        // that many constraints from the current parcel position.
                        val len = readInt()
                        mutableListOf<DynamicFieldConstraint>().apply {
                            repeat(len) { add(DynamicFieldConstraint.CREATOR.createFromParcel(source)) }
                        }
                    },
                    if (readInt() == 0) null else {
                        val len = readInt()
                        mutableListOf<DynamicFieldConstraint>().apply {
                            repeat(len) { add(DynamicFieldConstraint.CREATOR.createFromParcel(source)) }
                        }
                    },
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else {
                        // The validations list is rebuilt the same way, each element read through
                        // InputValidation.CREATOR.
                        val len = readInt()
                        mutableListOf<InputValidation>().apply {
                            repeat(len) { add(InputValidation.CREATOR.createFromParcel(source)) }
                        }
                    },
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt()
                )
            }
        }

        /**
         * This supplies the empty typed array the Parcelable machinery needs when unparcelling
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<InputFormField?> {
            return arrayOfNulls(size)
        }
    }

}
