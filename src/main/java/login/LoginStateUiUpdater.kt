/*
 * Applies a login state to the login fragment's screen. Each call first replaces the back-press
 * handling, then sets the visibility, text and enabled flags of the bound views for that state. It
 * is a function from LoginState to Unit, so it can be passed directly wherever a state observer is
 * expected. The fragment's otpHelper field holds the active back-press callback from one call to
 * the next. When the fragment has no binding, the back-press part still runs but no view changes.
 */
package login

import android.text.Html
import android.view.View
import app.analytics.params.AnalyticsEventBuilder
import lokal.libraries.common.R
import lokal.libraries.common.ui.fragments.LoginFragment
import state.LoginUiState as LoginState

class LoginStateUiUpdater(private val loginFragment: LoginFragment) : (LoginState) -> Unit {

    override fun invoke(loginState: LoginState) {
        // update back button
        loginFragment.otpHelper?.remove()
        // Every state other than entering details gets a fresh callback. On the details screen
        // otpHelper is cleared and no callback is installed, so back presses fall through to the
        // activity's other handlers.
        if (loginState != LoginState.STATE_ENTER_DETAILS) {
            val backPress = BackPressCallback(loginFragment)
            loginFragment.otpHelper = backPress
            loginFragment.activity?.onBackPressedDispatcher?.addCallback(loginFragment, backPress)
        } else {
            loginFragment.otpHelper = null
        }

        // updating ui
        loginFragment.binding?.run {
            when (loginState) {
                // Phone entry screen: only the number field, the continue button and the terms
                // checkbox are shown. The OTP field is emptied so digits from an earlier attempt
                // do not remain.
                LoginState.STATE_ENTER_DETAILS -> {
                    autoReadLayout.root.visibility = View.GONE
                    tvTitle.text = tvTitle.resources.getString(R.string.enter_mobile)
                    btnContinue.setText(R.string.continue_text)
                    tilNumber.visibility = View.VISIBLE
                    btnBack.visibility = View.GONE
                    otpEditText.setText("")
                    otpEditText.visibility = View.GONE
                    tvOtpError.visibility = View.GONE
                    tvResendOtpHeading.visibility = View.GONE
                    tvOtpResendTimer.visibility = View.GONE
                    btnResendOtp.visibility = View.GONE
                    tvAutoReadOtp.visibility = View.GONE
                    progressAutoReadOtp.visibility = View.GONE
                    btnContinue.isEnabled = true
                    btnContinue.visibility = View.VISIBLE
                    mainProgressBar.visibility = View.GONE
                    cbTermsAndConditions.visibility = View.VISIBLE
                }

                // This branch builds the full OTP entry screen with the countdown text visible and
                // the resend button hidden. It also records the current time in the view model's
                // startTime. Continue ends up disabled until the action handler's
                // disable-otp-button action enables it.
                LoginState.STATE_ENTER_OTP -> {
                    autoReadLayout.root.visibility = View.GONE
                    tvTitle.setText(R.string.otp_verification)
                    // The phone number is read back from the entry field into the formatted
                    // message, with null text becoming empty. Html.fromHtml renders any markup in
                    // the string resource.
                    tvOtpSentMessage.text =
                        Html.fromHtml(
                            tvOtpSentMessage.resources.getString(
                                R.string.otp_sent_message,
                                etPhoneNumber.text?.toString() ?: ""
                            )
                        )
                    btnContinue.setText(R.string.continue_text)
                    loginFragment.loginViewModel.setStartTime(System.currentTimeMillis())
                    tilNumber.visibility = View.GONE
                    btnBack.visibility = View.VISIBLE
                    otpEditText.setText("")
                    otpEditText.visibility = View.VISIBLE
                    // Focus moves to the OTP field so typing can start at once.
                    otpEditText.requestFocus()
                    tvOtpError.visibility = View.GONE
                    tvResendOtpHeading.visibility = View.VISIBLE
                    tvOtpResendTimer.visibility = View.VISIBLE
                    btnResendOtp.visibility = View.GONE
                    tvAutoReadOtp.visibility = View.VISIBLE
                    progressAutoReadOtp.visibility = View.VISIBLE
                    btnContinue.isEnabled = true
                    btnContinue.visibility = View.VISIBLE
                    mainProgressBar.visibility = View.GONE
                    btnContinue.isEnabled = false
                    btnContinue.visibility = View.VISIBLE
                    cbTermsAndConditions.visibility = View.GONE
                }

                // The blocked state only logs an analytics event carrying the view model's error
                // message and shows the auto-read layout with that message. All other views keep
                // whatever state they had before.
                LoginState.STATE_ALREADY_REGISTERED -> {
                    loginFragment.analyticsEventsTracker.logTapNamed(
                        "viewed_blocked_login_screen",
                        "login_screen",
                        AnalyticsEventBuilder().apply {
                            setErrorMessage(loginFragment.loginViewModel.getLoginErrorMsg())
                        }.bundle
                    )
                    autoReadLayout.root.visibility = View.VISIBLE
                    // orEmpty turns a null error message into an empty subtitle.
                    val message = loginFragment.loginViewModel.getLoginErrorMsg().orEmpty()
                    autoReadLayout.subtitleText.text = message
                }

                // Same layout as the wrong-OTP branch, except the countdown text is hidden and the
                // resend button is shown. OtpResendTimer.onFinish switches to this state when the
                // countdown ends. Unlike the wrong-OTP branch, startTime is not reset here.
                LoginState.STATE_RESEND_OTP -> {
                    autoReadLayout.root.visibility = View.GONE
                    tvTitle.setText(R.string.otp_verification)
                    tvOtpSentMessage.text =
                        Html.fromHtml(
                            tvOtpSentMessage.resources.getString(
                                R.string.otp_sent_message,
                                etPhoneNumber.text?.toString() ?: ""
                            )
                        )
                    btnContinue.setText(R.string.continue_text)
                    tilNumber.visibility = View.GONE
                    btnBack.visibility = View.VISIBLE
                    otpEditText.setText("")
                    otpEditText.visibility = View.VISIBLE
                    otpEditText.requestFocus()
                    tvOtpError.visibility = View.GONE
                    tvResendOtpHeading.visibility = View.VISIBLE
                    tvOtpResendTimer.visibility = View.GONE
                    btnResendOtp.visibility = View.VISIBLE
                    tvAutoReadOtp.visibility = View.VISIBLE
                    progressAutoReadOtp.visibility = View.VISIBLE
                    btnContinue.isEnabled = true
                    btnContinue.visibility = View.VISIBLE
                    mainProgressBar.visibility = View.GONE
                    btnContinue.isEnabled = false
                    btnContinue.visibility = View.VISIBLE
                    cbTermsAndConditions.visibility = View.GONE
                }
            }
        }
    }
}
