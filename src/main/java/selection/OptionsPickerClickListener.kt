/*
 * Opens the options picker for a selection field. A field whose model has a non-empty L2 options
 * URL uses OptionsPickerDialog under tag "g". Every other field uses SelectionOptionsDialog under
 * its TAG. A tap first looks up a fragment under the tag that would be used and does nothing if
 * that fragment is visible, so repeated taps do not stack dialogs. Otherwise the tap is tracked
 * and the dialog is shown.
 */
package selection

import android.view.View
import androidx.core.os.bundleOf
import app.analytics.params.AnalyticsEventBuilder
import form.fields.BaseFormField
import form.fields.SelectionItem
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import app.courses.form.OptionsPickerDialog
import app.courses.form.SelectionOptionsDialog

class OptionsPickerClickListener(
    private val holder: SelectionFieldViewHolder,
    private val data: SelectionItem,
    private val parentField: BaseFormField<out DynamicFormField>?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.run {
            val fragment = formHelper.fragmentManager
                .findFragmentByTag(
                    if (data.dataModel.optionsUrlL2?.isNotEmpty() == true)
                        "g"
                    else SelectionOptionsDialog.TAG
                )
            fragment.let { optionsDialog ->
                if (optionsDialog?.isVisible != true) {
                    formHelper.trackFormTapInteraction(
                        "tap_field",
                        AnalyticsEventBuilder().apply {
                            putIfNotEmpty(
                                "field_name",
                                data.dataModel.fieldName
                            )
                        }
                    )
                    with(data.dataModel) {
                        // Repeats the tag check so that the dialog shown matches the tag looked up
                        // above.
                        if (this.optionsUrlL2?.isNotEmpty() == true) {
                            // Receives the field model, the parent model when there is one, the
                            // form name, the current visibility state and the helper itself.
                            OptionsPickerDialog.newInstance(
                                data.copyWithValue(),
                                parentField?.copyWithValue(),
                                formHelper.run { formName },
                                formHelper.run { visibilityState.value },
                                formHelper
                            )
                                .show(
                                    formHelper.run { fragmentManager },
                                    "g"
                                )
                        } else {
                            with(formHelper) {
                                SelectionOptionsDialog().apply {
                                    // Passes the same field, parent and form name as bundle
                                    // arguments under these keys; a null parentField stores null.
                                    arguments = bundleOf(
                                        "form_field" to data.copyWithValue(),
                                        "parent_form_field" to parentField?.copyWithValue(),
                                        "form_name" to formName
                                    )
                                }
                                    .show(fragmentManager, SelectionOptionsDialog.TAG)
                            }
                        }
                    }
                }
            }
        }
    }
}
