package login

import androidx.activity.OnBackPressedCallback
import lokal.libraries.common.ui.fragments.LoginFragment
import state.LoginUiState as LoginState

/**
 * Back-press handler, enabled from construction, that takes over back while it is registered.
 */
class BackPressCallback(
    private val fragment: LoginFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Instead of the default back navigation, this hands STATE_ENTER_DETAILS to loginUIState.
        fragment.loginViewModel.getLoginUIState().value = LoginState.STATE_ENTER_DETAILS
    }
}
