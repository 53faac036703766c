/*
 * Dispatches a click by the action code fixed at construction, casting target to the type that
 * code needs; every code above 2 reaches the login branch.
 */
package app.ui.click

import android.view.View
import android.widget.Toast
import state.LoginUiState as LoginUIState
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.libraries.common.ui.fragments.LoginFragment
import ui.bottomsheet.RadioButtonBottomSheet

class DispatchClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> androidx.media3.ui.c_2.a(target as androidx.media3.ui.c_2)
            1 -> (target as LocationSelectionFragment).onBackClicked()
            2 -> {
                val sheet = target as RadioButtonBottomSheet
                // With no selected option nothing happens and the sheet stays open; with one, the
                // sheet is dismissed whether or not the view model exists, so a missing view model
                // only adds a toast.
                sheet.selectedOption?.let { data ->
                    val viewModel = sheet.viewModel
                    if (viewModel != null) {
                        viewModel.setSelectedItem(data, sheet.position)
                    } else {
                        Toast.makeText(sheet.context, "ViewModel not initialized", Toast.LENGTH_SHORT).show()
                    }
                    sheet.dismissAllowingStateLoss()
                }
            }
            else -> {
                val fragment = target as LoginFragment
                // Setting STATE_ENTER_DETAILS returns the login screen to the details step; if
                // binding is null the focus change is skipped but the tap is still logged.
                fragment.loginViewModel.getLoginUIState().value = LoginUIState.STATE_ENTER_DETAILS
                fragment.binding?.phoneNumberField?.isFocusable = true
                fragment.analyticsEventsTracker.logTap(null, "tap_change")
            }
        }
    }
}
