/*
 * Describes a form field that holds a list of nested form fields and a location extraction URL, on
 * top of the properties it passes to DynamicFormField. Gson fills it from JSON keys given by the
 * SerializedName annotations. For Android Parcel it is flattened by hand: writeToParcel writes
 * values in a fixed order and CREATOR.createFromParcel reads them back in exactly that order. Any
 * change to one side must be made to the other in the same position, or every later read is
 * shifted.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType

/**
 * The shared properties go to DynamicFormField; fields and locationExtractionUrl exist only on
 * this subclass.
 */
data class LocationFormField(
    @SerializedName("id")
    override val id: String,
    @SerializedName("order_id")
    override val orderId: Int? = null,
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
    @SerializedName("fields")
    val fields: List<DynamicFormField>,
    @SerializedName("location_extraction_url")
    val locationExtractionUrl: String,
) : DynamicFormField(
    id,
    orderId,
    fieldName,
    fieldType,
    title,
    hint,
    draftable,
    enableOnFilling = enableOnFilling,
    visibleOnFilling = visibleOnFilling,
) {
    /**
     * Returning 0 declares no special objects such as file descriptors in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable value is preceded by a presence int: for example, orderId 5 writes 1 then 5,
     * while a null orderId writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        if (orderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(orderId)
        }
        dest.writeString(fieldName)
        // The enum is stored by constant name, so renaming a constant breaks reading parcels
        // written with the old name.
        dest.writeString(fieldType.name)
        dest.writeString(title)
        dest.writeString(hint)
        if (draftable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // draftable takes two ints: false writes 1 then 0, true writes 1 then 1.
            dest.writeInt(if (draftable) 1 else 0)
        }
        if (enableOnFilling == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Each constraint writes itself inline with no class name, which is why the reader
            // calls DynamicFieldConstraint.CREATOR directly.
            dest.writeInt(enableOnFilling.size)
            for (enableOnFilling in enableOnFilling) {
                enableOnFilling.writeToParcel(dest, flags)
            }
        }
        if (visibleOnFilling == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(visibleOnFilling.size)
            for (visibleOnFilling in visibleOnFilling) {
                visibleOnFilling.writeToParcel(dest, flags)
            }
        }
        // The fields list is not nullable, so it has no presence flag, only its size.
        dest.writeInt(fields.size)
        for (field in fields) {
            // writeParcelable records the class name, so each child is restored as its own
            // DynamicFormField subclass.
            dest.writeParcelable(field, flags)
        }
        dest.writeString(locationExtractionUrl)
    }

    companion object CREATOR : Parcelable.Creator<LocationFormField> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): LocationFormField {
            val _id = parcel.readString()!!
            // The flag must be read before the value; a 0 flag means the value int was never
            // written.
            val _orderId = if (parcel.readInt() == 0) null else parcel.readInt()
            val _fieldName = parcel.readString()!!
            // valueOf throws if the stored name matches no DynamicFieldType constant.
            val _fieldType = DynamicFieldType.valueOf(parcel.readString()!!)
            val _title = parcel.readString()
            val _hint = parcel.readString()
            // Any nonzero second int reads as true.
            val _draftable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val _enableOnFilling =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<DynamicFieldConstraint>(size).apply {
                        for (i in 0 until size) {
                            add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            val _visibleOnFilling =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<DynamicFieldConstraint>(size).apply {
                        for (i in 0 until size) {
                            add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            val fieldsSize = parcel.readInt()
            // readParcelable returns a nullable type, so the list is built as DynamicFormField?
            // and cast to non-null elements when the object is constructed.
            val _fields =
                ArrayList<DynamicFormField?>(fieldsSize).apply {
                    for (i in 0 until fieldsSize) {
                        add(parcel.readParcelable(LocationFormField::class.java.classLoader))
                    }
                }
            val _locationExtractionUrl = parcel.readString()!!
            return LocationFormField(
                _id,
                _orderId,
                _fieldName,
                _fieldType,
                _title,
                _hint,
                _draftable,
                enableOnFilling = _enableOnFilling,
                visibleOnFilling = _visibleOnFilling,
                fields = _fields as List<DynamicFormField>,
                locationExtractionUrl = _locationExtractionUrl,
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<LocationFormField?> {
            return Array(size) { null }
        }
    }
}
