/*
 * Reacts to the form list's scroll state and refreshes every field through the form's view model
 * as soon as the user starts dragging.
 */
package app.dynamicform.ui

import androidx.recyclerview.widget.RecyclerView
import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel

internal class FormScrollListener(private val formView: LokalDynamicFormView) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the drag start triggers a refresh; settling and idle states are ignored.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            maskTapFields()
        }
    }

    private fun maskTapFields() {
        val formViewModel: LokalDynamicFormViewModel? = formView.formPresenter?.viewModel
        formViewModel?.notifyAllFieldsChanged()
    }
}
