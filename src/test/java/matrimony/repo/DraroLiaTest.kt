/*
 * Signs a phone number in against BackendServer the way the login flow does. It then opens
 * MatrimonyProfileDetailsActivityV2 for profile 7, as seen by own profile 3, and waits until a new
 * entry appears under the server's profile_actions submissions. That entry must be a JSON array
 * holding one action whose entity_id, user_action and profile_id are 7, PROFILE_VIEWED and 3. The
 * submission count is taken before the screen opens, because the server keeps submissions across
 * tests.
 */
package matrimony.repo

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.activity.AppComponent2
import backend.BackendServer
import dagger.hilt.internal.GeneratedComponentManager
import java.util.UUID
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaEventType
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivityV2
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.LoginUtils
import lokal.libraries.common.utils.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Opening another member's profile reports the view to the backend's action log (sendDraroLia). */
@RunWith(RobolectricTestRunner::class)
class DraroLiaTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Signs in with phone and OTP, as the login screen does, and keeps the session where it keeps it. */
    private fun signIn(server: BackendServer, phone: String) = runBlocking {
        // The login Retrofit service comes from the Hilt application component; the casts fail if
        // the application is not the Hilt-generated one exposing AppComponent2.
        val loginApi = ((app as GeneratedComponentManager<*>).generatedComponent() as AppComponent2).searchApiProvider.get()
        val number = phone.toLong()
        // The OTP request masks a random UUID with the number as toPaddedString(number, 16)
        // renders it, between the send-OTP indices, and sends the phone hashed with the login
        // salt.
        val sent = loginApi.generateOtp(SendOtpRequest(
            LoginUtils.maskString(UUID.randomUUID().toString(), LoginUtils.toPaddedString(number, 16),
                LoginUtils.getSendOtpMaskingStartIndex(), LoginUtils.getSendOtpMaskingEndIndex()),
            LoginUtils.hashWithSalt(phone, LoginUtils.getLoginSalt()))).body()!!
        // Verification masks the UUID the server returned with the number in base 16, between the
        // verify-OTP indices, which differs from the send-side masking.
        val masked = LoginUtils.maskString(sent.randomUUID, number.toString(16),
            LoginUtils.getVerifyOtpMaskingStartIndex(), LoginUtils.getVerifyOtpMaskingEndIndex())
        // The OTP is read back from the server's record for this phone; either !! fails the test
        // if no OTP was recorded or authentication returned no body.
        val user = loginApi.authenticateOtp(LoginRequest.OtpLoginRequest(
            LoginRequestPayload("Asha", masked, server.lastOtp(phone)!!.toInt(), "", "device-1", "mr"), null)).body()!!
        // The session goes into the three preferences the app reads it from; the lokal_token value
        // carries the "Token " prefix.
        PreferenceUtils.putString(app, "lokal_token", "Token ${user.apiToken}")
        PreferenceUtils.putString(app, "jwt_access_token", user.jwtTokens!!.accessToken)
        PreferenceUtils.putString(app, "jwt_refresh_token", user.jwtTokens!!.refreshToken)
    }

    @Test
    fun openingAProfileReportsTheView() {
        val server = BackendServer.start()
        signIn(server, "9000000017")
        // The stand-in keeps the process's submissions: earlier tests' actions stay before this one's.
        val before = server.submissions["profile_actions"]?.size ?: 0
        val intent = Intent(app, MatrimonyProfileDetailsActivityV2::class.java)
            .putExtra("matrimony_profile_extra", MatrimonyProfile(id = 7))
            .putExtra("matrimony_self_profile_extra", MatrimonySelfProfile().copy(id = 3))
        val screen = Robolectric.buildActivity(MatrimonyProfileDetailsActivityV2::class.java, intent).setup()
        val deadline = System.currentTimeMillis() + 10_000
        // The action is sent asynchronously, so the loop idles the main looper and sleeps until
        // the count grows or ten seconds pass.
        while ((server.submissions["profile_actions"]?.size ?: 0) == before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // drop(before).single() demands exactly one new submission, and its body must itself be a
        // one-element array.
        val action = server.submissions["profile_actions"]!!.drop(before).single().asJsonArray.single().asJsonObject
        assertEquals(7, action["entity_id"].asInt)
        assertEquals(DraroLiaEventType.PROFILE_VIEWED.value, action["user_action"].asInt)
        assertEquals(3, action["profile_id"].asInt)
        screen.pause().stop().destroy()
    }
}
