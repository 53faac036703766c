package login

import android.text.Editable
import android.text.TextWatcher
import lokal.libraries.common.ui.fragments.LoginFragment
import state.LoginUiState as LoginState

/**
 * Watches the OTP field. It turns the submit button on or off as the field fills, and records a
 * tap on the OTP field when the first input arrives.
 */
class OtpTextWatcher(
    private val fragment: LoginFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The button is changed only in the enter and resend OTP states. It is on only when
        // otpEditText exists and reports itself complete.
        if (fragment.loginViewModel.getLoginUIState().value == LoginState.STATE_ENTER_OTP || fragment.loginViewModel.getLoginUIState().value == LoginState.STATE_RESEND_OTP) {
            fragment.binding?.let {
                it.otpSubmitButton?.setEnabled(
                    it.otpEditText != null && it.otpEditText!!.isComplete())
            }
        }
        // Fires only for an insert at position 0 with nothing replaced. Typing 5 into an empty
        // field (start 0, before 0, count 1) fires, but typing after 12 (start 2) does not.
        if (count > 0 && start == 0 && before == 0) {
            fragment.analyticsEventsTracker.logTap(
                null,
                "tap_otp_field"
            )
        }
    }
}
