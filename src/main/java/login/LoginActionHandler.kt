/*
 * Runs a batch of view-model actions on the login fragment in list order. Each Envelope carries an
 * action name and optional data. Data is type-checked for each action, and envelopes with
 * mismatched data, a null action or an unknown name are skipped without error. This handler starts
 * and stops the OtpResendTimer through the fragment's otpTimer field.
 */
package login

import toast.ToastUtils
import app.payload.Envelope
import lokal.libraries.common.ui.fragments.LoginFragment
import android.view.View

class LoginActionHandler(private val loginFragment: LoginFragment) : (List<Envelope>) -> Unit {

    override fun invoke(loginActions: List<Envelope>) {
        for (envelope in loginActions) {
            val action = envelope.message
            val data = envelope.data
            // A null action skips this envelope and moves on to the next one.
            when (action ?: continue) {
                "action_login_success" -> {
                    if (data is Boolean) {
                        if (data) {
                            // The SMS receiver is unregistered only on success, but the result is
                            // reported either way.
                            loginFragment.unregisterSmsReceiver()
                        }
                        loginFragment.notifyLoginResult(data)
                    }
                }
                "action_switch_login_type" -> {
                    // The flow is switched first so that initializeLogin starts the new login
                    // type.
                    loginFragment.loginViewModel.switchLoginFlow()
                    loginFragment.loginViewModel.initializeLogin()
                }
                "action_update_progress_bar" -> {
                    if (data is Boolean) {
                        loginFragment.binding?.mainProgressBar?.visibility = if (data){
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
                "action_start_timer" -> {
                    // Any running timer is cancelled first so that two countdowns never write the
                    // resend text at once. The new timer runs for the view model's timeOut in
                    // milliseconds.
                    loginFragment.otpTimer?.run {
                        cancel()
                        loginFragment.otpTimer = null
                    }
                    loginFragment.otpTimer =
                        OtpResendTimer(
                            loginFragment,
                            loginFragment.loginViewModel.getTimeOut()
                        ).start()
                }
                "action_stop_timer" -> {
                    loginFragment.otpTimer?.run {
                        cancel()
                        loginFragment.otpTimer = null
                    }
                    // Stopping writes "0", the same text the timer shows when it finishes on its
                    // own.
                    loginFragment.binding?.tvOtpResendTimer?.text = "0"
                }
                "action_show_wrong_otp_ui" -> {
                    loginFragment.binding?.tvOtpError?.visibility = View.VISIBLE
                }
                "action_disable_otp_button_ui" -> {
                    if (data is Boolean) {
                        loginFragment.binding?.btnContinue?.isEnabled = data
                    }
                }
                "action_show_toast" -> {
                    if (data is String) {
                        ToastUtils.showToast(loginFragment.context,data)
                    }
                }

                "action_login_failed" -> {
                    loginFragment.notifyLoginResult(false)
                }

                else -> {
                    continue
                }
            }
        }
    }
}
