/*
 * A form section that holds nested child fields. It is read from JSON through the Gson names and
 * passed across Android parcels by hand. writeToParcel writes every value in a fixed order,
 * putting an int flag of 0 or 1 before each nullable value. CREATOR.createFromParcel reads the
 * values back in exactly that order, so the two must always change together. Children are written
 * as parcelables tagged with their class, so nested sections go through the same code again.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType

/**
 * fields is the only property beyond those of DynamicFormField; all the others are passed up to
 * the base class unchanged.
 */
data class InputSectionFormField(
    @SerializedName("id")
    override val id: String,
    @SerializedName("order_id")
    override val orderId: Int?=null,
    @SerializedName("field_name")
    override val fieldName: String,
    @SerializedName("field_type")
    override val fieldType: DynamicFieldType,
    @SerializedName("title")
    override val title: String? = null,
    @SerializedName("hint")
    override val hint: String? = null,
    @SerializedName("draftable")
    override val draftable: Boolean?,
    @SerializedName("enable_on_filling")
    override val enableOnFilling: List<DynamicFieldConstraint>? = null,
    @SerializedName("visible_on_filling")
    override val visibleOnFilling: List<DynamicFieldConstraint>? = null,
    @SerializedName("is_sub_section")
    override val isSubSection: Boolean? = false,
    @SerializedName("fields")
    val fields: List<DynamicFormField>,
) : DynamicFormField(
    id = id,
    orderId = orderId,
    fieldName = fieldName,
    fieldType = fieldType,
    title = title,
    hint = hint,
    draftable = draftable,
    isSubSection = isSubSection,
    enableOnFilling = enableOnFilling,
    visibleOnFilling = visibleOnFilling,
){
    // Form-builder names: parameter is the field name, inputType the field type; a section's
    // required state lives in its fields' own validations.
    constructor(id: String, parameter: String, title: String? = null, isRequired: Boolean, fields: List<DynamicFormField>, inputType: DynamicFieldType) :
        this(id = id, fieldName = parameter, fieldType = inputType, title = title, draftable = null, fields = fields)

    /**
     * Returning 0 tells the platform that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Presence flag first: an orderId of 5 writes 1 then 5, while null writes only 0, so the
        // reader takes the second int only after it sees 1.
        if(orderId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(orderId) }
        dest.writeString(fieldName)
        // The enum travels by constant name, and valueOf on read throws if that name is not a
        // DynamicFieldType constant.
        dest.writeString(fieldType.name)
        dest.writeString(title)
        dest.writeString(hint)
        // Three states fit in up to two ints: true writes 1,1, false writes 1,0, and null writes
        // 0.
        if(draftable == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (draftable) 1 else 0) }
        if(enableOnFilling == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(enableOnFilling.size)
            // Constraints write no class tag, so the reader must rebuild each one through
            // DynamicFieldConstraint.CREATOR, using the size written just before.
            for (e in enableOnFilling) e.writeToParcel(dest, flags)
        }
        if(visibleOnFilling == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(visibleOnFilling.size)
            for (e in visibleOnFilling) e.writeToParcel(dest, flags)
        }
        if(isSubSection == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (isSubSection) 1 else 0) }
        // fields is non-null, so only its size is written, with no presence flag.
        dest.writeInt(fields.size)
        // writeParcelable records each child's concrete class so that the reader can rebuild the
        // right subclass.
        for (f in fields) dest.writeParcelable(f, flags)
    }


    companion object CREATOR : Parcelable.Creator<InputSectionFormField> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(`in`: Parcel): InputSectionFormField = InputSectionFormField(
            `in`.readString() !!,
            if(`in`.readInt() == 0) null else `in`.readInt(),
            `in`.readString() !!,
            DynamicFieldType.valueOf(`in`.readString() !!),
            `in`.readString(),
            `in`.readString(),
            if(`in`.readInt() == 0) null else `in`.readInt()!=0,
            if(`in`.readInt() == 0) null else ArrayList<DynamicFieldConstraint>().apply {
                // The count is read only after the presence flag was non-zero, matching the write
                // order.
                repeat(`in`.readInt()){
                    add(DynamicFieldConstraint.CREATOR.createFromParcel(`in`))
                }
            },
            if(`in`.readInt() == 0) null else ArrayList<DynamicFieldConstraint>().apply {
                repeat(`in`.readInt()){
                    add(DynamicFieldConstraint.CREATOR.createFromParcel(`in`))
                }
            },
            if(`in`.readInt() == 0) null else `in`.readInt()!=0,
            ArrayList<DynamicFormField?>().apply{
                repeat(`in`.readInt()){
                    // This class's class loader is used to resolve each child's recorded class
                    // name.
                    add(`in`.readParcelable<DynamicFormField>(InputSectionFormField::class.java.classLoader))
                }
            } as List<DynamicFormField>,
        )

        /**
         * Used by the platform to make typed arrays when it unparcels collections of sections.
         */
        override fun newArray(size: Int): Array<InputSectionFormField?> = arrayOfNulls(size)
    }
}
