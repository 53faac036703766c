/*
 * Decodes login_config with Gson and stores the OTP resend delay in milliseconds.
 */
package app.permissions

import com.google.gson.Gson
import lokal.libraries.common.models.config.LoginConfig
import lokal.libraries.common.utils.PreferenceUtils

class LoginConfigParser(
    private val gson: Gson,
    private val jobManager: JobManager
) : () -> Unit {
    override fun invoke() {
        val remoteConfigString =
            jobManager.remoteConfig
                .getString("login_config")
        val loginConfig =
            gson.fromJson(remoteConfigString, LoginConfig::class.java)
        // A null config, such as one decoded from an empty string, or a null field falls back to
        // 60000 ms, one minute.
        val resendOtpDelay =
            loginConfig?.resendOtpDelayInMs ?: 60000L
        PreferenceUtils.putLong(
            jobManager.context,
            "otp_resend_delay_in_ms",
            resendOtpDelay.toLong()
        )
    }
}
