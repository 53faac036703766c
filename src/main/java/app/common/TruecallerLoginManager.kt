/*
 * Holds state for a Truecaller OAuth login: a random state value to check callbacks against, a
 * weak reference to the current activity, and the listener to notify. Its companion builds and
 * logs an analytics event for each login outcome, and TruecallerCallback calls it before notifying
 * the listener.
 */
package app.common

import android.app.Activity
import android.util.Base64
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import com.truecaller.android.sdk.oAuth.TcOAuthError
import login.LoginListener
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.security.SecureRandom

class TruecallerLoginManager(
    private val analyticsEventsTracker: AnalyticsTracker,
    val listener: LoginListener
) {

    /**
     * 130 random bits rendered in base 32; TruecallerCallback rejects any result whose state
     * differs.
     */
    val state: String = BigInteger(130, SecureRandom()).toString(32)
    /**
     * Weak so the manager does not keep an activity alive; getActivity returns null once the
     * reference is cleared.
     */
    private var activityRef: WeakReference<Activity>? = null

    companion object {
        private val lazyState = lazy {
            val randomBytes = ByteArray(64)
            SecureRandom().nextBytes(randomBytes)
            Base64.encodeToString(randomBytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
        }
               /**
                * Failures with a user-denied error are logged as tap_skip rather than
                * truecaller_verification, and any failure error is attached as error_type.
                */
               fun trackLoginResult(
                   loginManager : TruecallerLoginManager,
            success: Boolean,
            error: TcOAuthError?
        ) = with(loginManager) {
            val eventBuilder = AnalyticsEventBuilder()
            eventBuilder.setType("truecaller")
            eventBuilder.setResult(if (success) "success" else "failure")
            var event = "truecaller_verification"
            val bundle = eventBuilder.bundle
            if (!success && error != null) {
                bundle.putString("error_type", error.toString())
                if (error == TcOAuthError.UserDeniedWhileLoadingError || error == TcOAuthError.UserDeniedByPressingFooterError)
                    event = "tap_skip"
            }
            analyticsEventsTracker.logTapNamed(event, "login_screen", bundle)
        }
    }

    fun getActivity(): Activity? = activityRef?.get()

}
