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
import com.truecaller.android.sdk.oAuth.TcSdk
import androidx.fragment.app.Fragment
import java.security.MessageDigest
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
        /**
         * The PKCE code verifier, sent with the authorization code at login.
         */
        val codeVerifier = lazy {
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

    fun setup(getActivity: () -> Activity) {
        val activity = getActivity()
        activityRef = WeakReference(activity)
        TcSdk.init(activity, TruecallerCallback(this))
    }

    /**
     * Starts the Truecaller consent flow when it can be used on this device and reports onSuccess;
     * otherwise reports onError so that the next login flow is taken.
     */
    fun isOAuthFlowUsable(getUI: () -> Fragment, onError: () -> Unit, onSuccess: () -> Unit) {
        val sdk = TcSdk.getInstance()
        if (!sdk.isOAuthFlowUsable()) {
            onError()
            return
        }
        sdk.setOAuthState(state)
        val challenge = MessageDigest.getInstance("SHA-256").digest(codeVerifier.value.toByteArray(Charsets.US_ASCII))
        sdk.setCodeChallenge(Base64.encodeToString(challenge, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE))
        sdk.getAuthorizationCode(getUI())
        onSuccess()
    }

}
