package profiles

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.api.LoginApi
import app.di.activity.AppComponent2
import backend.BackendServer
import dagger.hilt.internal.GeneratedComponentManager
import java.util.UUID
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.LoginUtils
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.repo.MatrimonyApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Members on the backend stand-in, signed in as the login screen signs in (OTP, then the tokens and
 * ids in the preferences), through the app's own Retrofit services.
 */
class Members {
    val app: Application = ApplicationProvider.getApplicationContext()
    val server: BackendServer = BackendServer.start()

    init {
        // Notifications are allowed, so no screen brings up the notification prompt.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
    }
    private val component = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
    private val loginApi: LoginApi = component.searchApiProvider.get()
    private val retrofit = component.gsonProvider.get()
    val api: MatrimonyApi = retrofit.create(MatrimonyApi::class.java)

    /** Logs in with the OTP the stand-in sent and keeps the session where the login screen keeps it. */
    fun signIn(phone: String): Unit = runBlocking {
        val number = phone.toLong()
        val sent = loginApi.generateOtp(SendOtpRequest(
            LoginUtils.maskString(UUID.randomUUID().toString(), LoginUtils.toPaddedString(number, 16),
                LoginUtils.getSendOtpMaskingStartIndex(), LoginUtils.getSendOtpMaskingEndIndex()),
            LoginUtils.hashWithSalt(phone, LoginUtils.getLoginSalt()))).body()!!
        val masked = LoginUtils.maskString(sent.randomUUID, number.toString(16),
            LoginUtils.getVerifyOtpMaskingStartIndex(), LoginUtils.getVerifyOtpMaskingEndIndex())
        val payload = LoginRequestPayload("", masked, server.lastOtp(phone)!!.toInt(), "", "device-1", "en")
        val user = loginApi.authenticateOtp(LoginRequest.OtpLoginRequest(payload, null)).body()!!
        PreferenceUtils.putString(app, "jwt_access_token", user.jwtTokens!!.accessToken)
        PreferenceUtils.putString(app, "jwt_refresh_token", user.jwtTokens!!.refreshToken)
        PreferenceUtils.putString(app, "lokal_id", user.userId.toString())
        PreferenceUtils.putString(app, "lokal_token", "Token " + server.usersByPhone[phone]!!.apiToken)
    }

    /** Signs in and creates the member's profile (fields as profile creation sends them); returns it as its owner sees it. */
    fun member(phone: String, fields: Map<String, Any>, photos: Int = 0): MatrimonySelfProfile = runBlocking {
        signIn(phone)
        val id = api.saveProfile(fields).body()!!.id
        repeat(photos) { i ->
            api.uploadProfileImage(id.toString().toRequestBody(), i.toString().toRequestBody(),
                byteArrayOf(1, 2, 3, i.toByte()).toRequestBody("image/jpeg".toMediaType()))
        }
        own()
    }

    /** The signed-in member's own profile, fresh from the stand-in. */
    fun own(): MatrimonySelfProfile = runBlocking {
        api.getProfileByUser(PreferenceUtils.getString(app, "lokal_id", "")).body()!!.single()
    }

    /** Another member's profile as the signed-in member sees it (the feed's card). */
    fun seen(id: Int): MatrimonyProfile = runBlocking {
        val page = retrofit.responseBodyConverter<MatrimonyProfileListData>(MatrimonyProfileListData::class.java, arrayOf())
        var n = 1
        var found: MatrimonyProfile? = null
        while (found == null) found = page.convert(api.getFeed(n++, "", "").body()!!)!!.results.also { assert(it.isNotEmpty()) }.firstOrNull { it.id == id }
        found
    }

    fun waitFor(what: String, condition: () -> Boolean) = lokal.feature.matrimony.Member.waitFor(what, condition)

    /** The Compose nodes on an activity's screen, merged as accessibility sees them. */
    fun Activity.nodes(): List<SemanticsNode> {
        fun roots(v: View): List<RootForTest> =
            (if (v is RootForTest) listOf(v) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        return roots(window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    fun SemanticsNode.text(): String =
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    fun Activity.hasText(text: String) = nodes().any { it.text().contains(text) }

    /** Taps the node that shows the text, as a finger would. */
    fun Activity.tap(text: String) {
        val node = nodes().firstOrNull { it.text() == text && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: fail("no tappable \"$text\" in ${nodes().map { it.text() }}") as Nothing
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
