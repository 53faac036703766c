package lokal.feature.matrimony

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.di.activity.AppComponent2
import backend.BackendServer
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.utils.LoginUtils
import lokal.libraries.common.utils.PreferenceUtils
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Test helpers: a member logged in against the backend stand-in, and waiting on the main looper. */
object Member {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Logs in with the phone's OTP through the app's own LoginApi and keeps what the login screen
     * keeps (LoginViewModel.handleServerBasedLoginResponse): token, user id, auth flag, JWT pair.
     */
    fun signIn(server: BackendServer, phone: String): Int = runBlocking {
        val loginApi = ((app as GeneratedComponentManager<*>).generatedComponent() as AppComponent2).searchApiProvider.get()
        val number = phone.toLong()
        val sent = loginApi.generateOtp(SendOtpRequest(
            LoginUtils.maskString(UUID.randomUUID().toString(), LoginUtils.toPaddedString(number, 16),
                LoginUtils.getSendOtpMaskingStartIndex(), LoginUtils.getSendOtpMaskingEndIndex()),
            LoginUtils.hashWithSalt(phone, LoginUtils.getLoginSalt()))).body()!!
        val masked = LoginUtils.maskString(sent.randomUUID, number.toString(16),
            LoginUtils.getVerifyOtpMaskingStartIndex(), LoginUtils.getVerifyOtpMaskingEndIndex())
        val payload = LoginRequestPayload("", masked, server.lastOtp(phone)!!.toInt(), "", "device-1", "mr")
        val user = loginApi.authenticateOtp(LoginRequest.OtpLoginRequest(payload, null)).body()!!
        PreferenceUtils.putBoolean(app, "first_launch", false)
        PreferenceUtils.putBoolean(app, "is_auth", true)
        PreferenceUtils.putString(app, "lokal_token", "Token " + user.apiToken)
        PreferenceUtils.putString(app, "lokal_id", user.userId.toString())
        PreferenceUtils.putString(app, "phonenumber", phone)
        PreferenceUtils.putString(app, "jwt_access_token", user.jwtTokens!!.accessToken)
        PreferenceUtils.putString(app, "jwt_refresh_token", user.jwtTokens!!.refreshToken)
        // The home district chosen at onboarding (Pune, Maharashtra), as OnboardingLocationFragment keeps it.
        PreferenceUtils.setList(app, "location", listOf("Pune"))
        PreferenceUtils.setList(app, "location_id", listOf("101"))
        user.userId!!
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** A finger's tap on [view]: a disabled view takes the touch and does nothing (performClick would run its listener). */
    fun fingerTap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /** The next activity the app starts, skipping others, resolved as the system resolves it. */
    fun nextStarted(className: String): Intent {
        var found: Intent? = null
        waitFor(className) {
            var intent = shadowOf(app).nextStartedActivity
            while (intent != null && resolve(intent) != className) intent = shadowOf(app).nextStartedActivity
            found = intent
            found != null
        }
        return found!!
    }

    fun resolve(intent: Intent): String? =
        intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
}
