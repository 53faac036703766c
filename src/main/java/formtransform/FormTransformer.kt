package formtransform

import form.fields.BaseFormField
import form.fields.DateFieldData
import form.fields.InputFieldItem
import form.fields.InputSectionItem
import form.fields.LocationItem
import form.fields.SelectionItem
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField

/**
 * Turns the form's data models into the field objects the form binds, one per model and in the
 * same order. The fields of a section or location become its children, marked as child
 * components. A null model, or one of a type the form has no field for, is skipped. A field that
 * waits on no other field's filling (visibleOnFilling, enableOnFilling) is visible, so its rule
 * check counts, and enabled, so it takes input.
 */
class FormTransformer {

    fun transform(fields: List<DynamicFormField?>): List<BaseFormField<out DynamicFormField>> =
        fields.mapNotNull { toFormField(it, false) }

    private fun children(fields: List<DynamicFormField>) =
        ArrayList(fields.mapNotNull { toFormField(it, true) })

    private fun toFormField(field: DynamicFormField?, isChild: Boolean): BaseFormField<out DynamicFormField>? =
        when (field) {
            is InputFormField -> InputFieldItem(field, field.title, isChild)
            is SelectionFormField -> SelectionItem(field, field.title, isChild)
            is DateFormField -> DateFieldData(field, field.title, isChild)
            is InputSectionFormField -> InputSectionItem(field, field.title, isChild, children(field.fields))
            is LocationFormField -> LocationItem(field, field.title, isChild, children(field.fields))
            else -> null
        }?.also {
            if (field!!.visibleOnFilling.isNullOrEmpty()) it.visible.postValue(true)
            if (field.enableOnFilling.isNullOrEmpty()) it.enabled.postValue(true)
        }
}
