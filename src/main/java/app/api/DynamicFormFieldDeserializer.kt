/*
 * Picks the concrete DynamicFormField subclass for a polymorphic Gson field by reading its
 * field_type property first, then deserializes the whole object as that subclass. A missing
 * field_type, or one that fails to deserialize, leaves type null and falls back to
 * DummyBaseFormField.
 */
package app.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DummyBaseFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType

class DynamicFormFieldDeserializer : JsonDeserializer<DynamicFormField> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): DynamicFormField {
        var type: DynamicFieldType? = null
        // A null json skips the lookup, but a JSON value that is not an object makes asJsonObject
        // throw.
        val element = json?.asJsonObject?.get("field_type")
        element?.let {
            try {
                type = context.deserialize(it, DynamicFieldType::class.java)
            } catch (e: Exception) {
                // An unreadable field type falls back to DummyBaseFormField below.
            }
        }

        // RADIO and CHECKBOX share SelectionFormField. Because this when is an expression over a
        // nullable enum, it must cover every DynamicFieldType constant plus null, so a new
        // constant needs a branch here before this compiles.
        return context.deserialize(json, when (type) {
            DynamicFieldType.INPUT -> InputFormField::class.java
            DynamicFieldType.DATE -> DateFormField::class.java
            DynamicFieldType.RADIO, DynamicFieldType.CHECKBOX -> SelectionFormField::class.java
            DynamicFieldType.LOCATION -> LocationFormField::class.java
            DynamicFieldType.INPUT_SECTION -> InputSectionFormField::class.java
            null -> DummyBaseFormField::class.java
        })
    }
}
