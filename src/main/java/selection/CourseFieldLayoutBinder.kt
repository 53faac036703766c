/*
 * Opens the course selection dialog when the layout callback of the "course" field fires. Several
 * checks stop this first: the form helper's lastEnabled flag being true, a one-second window
 * shared through DrawableLoader.lastLoadTime, another field name, and a dialog that is already
 * visible. It builds the dialog from the item's data model, an optional copy of the dependent
 * field, the form name and the current visibility value.
 */
package selection

import android.util.Log
import app.courses.form.OptionsPickerDialog
import app.courses.form.SelectionOptionsDialog
import form.fields.BaseFormField
import form.fields.SelectionItem
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import util.DrawableLoader

class CourseFieldLayoutBinder(
    private val owner: SelectionFieldViewHolder,
    private val item: SelectionItem,
    private val dependentField: BaseFormField<out DynamicFormField>?
) : (Int?) -> Unit {

    override fun invoke(layoutType: Int?) {
        Log.d("TAG", "bindFieldLayout: $layoutType")
        // This return and the next two come before the timestamp update, so they do not start a
        // new one-second window.
        if (owner.formHelper.lastEnabled == true) return
        // Ignore repeated triggers within one second
        if (System.currentTimeMillis() - DrawableLoader.lastLoadTime < 1000) return
        val dataModel = item.dataModel
        val fieldName = dataModel.fieldName
        if (fieldName != "course") return
        val helper = owner.formHelper
        val dialog = helper.fragmentManager
        // The fragment tag is chosen by whether optionsUrlL2 is empty. The dialog itself is always
        // shown under "g".
        val tag = if (dataModel.optionsUrlL2.isNullOrEmpty()) {
            SelectionOptionsDialog.TAG
        } else {
            "g"
        }
        val existingDialog = dialog.findFragmentByTag(tag)
        val isShowing = existingDialog?.let { it.isVisible } ?: false
        if (!isShowing) {
            val optionsUrl = dataModel.optionsUrlL2
            // An empty or null optionsUrlL2 shows nothing; only the timestamp below is updated.
            if (!optionsUrl.isNullOrEmpty()) {
                val model = item.copyWithValue()
                // This is null when the field has no dependent field.
                val dependent = dependentField?.let { it.copyWithValue() }
                val currentVisibility = helper.visibleState.getValue()
                val formName = helper.formName
                OptionsPickerDialog.newInstance(model, dependent, formName, currentVisibility, helper)
                    .show(helper.fragmentManager, "g")
            }
        }
        // This runs on every path past the field-name check, including when a dialog was already
        // visible. Any trigger within the next 1000 ms, for example at +400 ms, is then dropped.
        DrawableLoader.lastLoadTime = System.currentTimeMillis()
    }
}
