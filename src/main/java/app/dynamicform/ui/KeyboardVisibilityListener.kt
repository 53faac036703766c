/*
 * Watches layout passes on the root view and compares the visible window frame with the root
 * height. When less than 15% of the height is covered, it asks the form's view model to refresh
 * every field.
 */
package app.dynamicform.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel

internal class KeyboardVisibilityListener(
    private val activityRootView: View,
    private val form: LokalDynamicFormView
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        activityRootView.getWindowVisibleDisplayFrame(r)
        // For example, with a root height of 2000 and a visible bottom of 1900, diff is 100. That
        // is under the 300 threshold, so the else branch refreshes the fields.
        val diff = activityRootView.height - r.bottom
        if (diff > activityRootView.height * 0.15) {
            // 15% change in screen size
        } else {
            val lokalDynamicFormView = form
            val formViewModel: LokalDynamicFormViewModel? =
                lokalDynamicFormView.formPresenter?.viewModel
            // If the form has no presenter or view model yet, nothing happens.
            formViewModel?.notifyAllFieldsChanged()
        }
    }
}
