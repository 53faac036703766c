/*
 * The options picker of a field with second-level options (options_url_l2), such as a course
 * chosen for the qualification picked in the same form: the options come from the second-level
 * URL, whose placeholders are filled from the form's current values (the qualification among
 * them). Picking and writing back work as in SelectionOptionsDialog.
 */
package app.courses.form

import androidx.core.os.bundleOf
import app.dynamicform.ui.AnalyticsTracker
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField

class OptionsPickerDialog : SelectionOptionsDialog() {

    override fun optionsUrl(formField: SelectionFormField): String? = formField.optionsUrlL2

    companion object {
        /**
         * qualificationId is the option id the form's qualification field last published; the URL
         * reads the same value from the form values, so it is not stored. The tracker is the
         * form's, which logs the tap that opened the picker.
         */
        fun newInstance(
            formField: SelectionFormField,
            parentField: DynamicFormField?,
            formName: String,
            qualificationId: Int?,
            formHelper: AnalyticsTracker,
        ): OptionsPickerDialog = OptionsPickerDialog().apply {
            arguments = bundleOf(
                "form_field" to formField,
                "parent_form_field" to parentField,
                "form_name" to formName
            )
        }
    }
}
