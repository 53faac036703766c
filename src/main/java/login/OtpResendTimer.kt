/*
 * Counts down from the given milliseconds in one-second ticks, writing the remaining minutes and
 * seconds into the resend-timer text. When it finishes, it moves the login UI to the resend state
 * and clears the fragment's otpTimer.
 */
package login

import kotlin.time.toDuration
import android.os.CountDownTimer
import lokal.libraries.common.R
import lokal.libraries.common.ui.fragments.LoginFragment
import kotlin.time.DurationUnit
import state.LoginUiState as LoginState

class OtpResendTimer(
    private val loginFragment: LoginFragment,
    millisInFuture: Long
) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // The minute and second parts of this duration fill the two slots of the timer string.
        val timeInSeconds = millisUntilFinished.toDuration(DurationUnit.MILLISECONDS)
        loginFragment.binding?.let{ it ->
            it.tvOtpResendTimer.run {
                val timeFormatted = it.tvOtpResendTimer.resources.getString(
                    R.string.receive_otp_resend_timer,
                    timeInSeconds.inWholeMinutes,
                    timeInSeconds.inWholeSeconds % 60
                )
                text = timeFormatted
            }
        }
    }

    override fun onFinish() {
        loginFragment.loginViewModel.getLoginUIState().value = LoginState.STATE_RESEND_OTP
        loginFragment.binding?.tvOtpResendTimer?.text = "0"
        // With the reference cleared, a later start or stop finds no timer to cancel.
        loginFragment.otpTimer = null
    }
}
