/*
 * Feeds a list of field pairs into the adapter's differ. The list, each pair and each element may
 * be null, as the function type allows.
 */
package app.dynamicform.ui

import form.fields.BaseFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

internal class SetDataFunction(private val adapter: FormFieldAdapter) :
    Function1<List<BaseFormField<out DynamicFormField>>?, Unit> {
    override fun invoke(data: List<BaseFormField<out DynamicFormField>>?): Unit {
        adapter.differ.submitList(data)
    }
}
