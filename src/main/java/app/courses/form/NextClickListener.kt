/*
 * Handles the Next tap in the course bottom sheet. It always records a tap_next analytics event
 * first. Then it either commits the chosen certificate to the form field and closes the sheet, or
 * shows a toast asking for a choice. Committing needs both a course and a certificate in the view
 * model's live data.
 */
package app.courses.form

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import app.styleable.CourseSheetBinding
import binding.SwitchableRootBinding
import form.fields.SelectionItem
import app.text.spans.Utils
import lokal.libraries.common.utils.PreferenceUtils

class NextClickListener(
    private val fragment: CourseSelectionBottomSheet,
    private val formBinding: CourseSheetBinding,
    private val formField: SelectionItem
) : View.OnClickListener {
    override fun onClick(it: View) {
        fragment.analyticsTracker?.trackFormTapInteraction(
            "tap_next",
            fragment.formName()
        )
        // The field is looked up by name, and the assignment is skipped when none is found. The
        // option carries the certificate's courseId and title, or -1 and an empty name when these
        // are missing.
        if (fragment.viewModel().coursesLiveData.value != null && fragment.viewModel().certificatesLiveData.value != null) {

            (fragment.viewModel().getField(formField.fieldData.fieldName) as SelectionItem?)?.selectedOptions =
                listOf(
                    SelectionOption(
                        id = fragment.viewModel().certificatesLiveData.value?.courseId ?: -1,
                        name = fragment.viewModel().certificatesLiveData.value?.title ?: ""
                    )
                )

            // Stores the certificate's id, or -1, under the certificate key.
            PreferenceUtils.saveSelectedId(
                fragment.binding?.root?.context,
                fragment.viewModel().certificatesLiveData.value?.id ?: -1,
                "certificate"
            )

            Log.d(
                "o",
                "onViewCreated: ${fragment.viewModel().coursesLiveData.value?.courseId}"
            )
            fragment.listener?.onSelected()
            fragment.viewModel().notifyChanged(true)
            fragment.viewModel().notifyChanged(false)
            fragment.submitted = true
            // dismissAllowingStateLoss closes the sheet even after its state has been saved, where
            // dismiss would throw.
            fragment.dismissAllowingStateLoss()
        } else {
            val viewGroup = formBinding.btnNextStep
            val binding: SwitchableRootBinding = SwitchableRootBinding.inflate(
                LayoutInflater.from(viewGroup.context)
            )
            val message = fragment.getString(R.string.please_select_below)
            binding.tertiaryView.text = message
            // secondaryView must be a LinearLayout, or the cast throws.
            Utils.showCustomToast(viewGroup.context, message, binding.secondaryView as LinearLayout)
        }
    }
}
