/*
 * Takes the OkHttp client, LoginApi and a Retrofit instance for MatrimonyApi from the Hilt
 * component the Application builds, and runs them against BackendServer. To request an OTP, login
 * masks a random UUID with the padded number. It then masks the UUID the server returned with the
 * number in hex and answers with the OTP BackendServer recorded, after passing it through otpOf.
 * store saves both tokens to preferences. The tests cover profile save and fetch, token refresh
 * after expiry, refusal of a wrong OTP, a contact unlock gated on a paid order, and a document
 * upload through the upload service.
 */
package app.net

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.LoginApi
import app.helpers2.AuthHelper
import app.di.activity.AppComponent2
import backend.BackendServer
import dagger.hilt.internal.GeneratedComponentManager
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import lokal.feature.matrimony.services.LokalUploadService
import lokal.libraries.common.api.datamodels.submission.Submission
import navigation.NavigationHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import services.SubmissionApi
import com.lokal.network.models.NetworkResponse
import app.converter.ConverterFactoryProvider
import java.util.UUID
import kotlinx.coroutines.runBlocking
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.LoginResponse
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.utils.LoginUtils
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.repo.MatrimonyApi
import network.execution.RetrofitCallExecutor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Phone + OTP login against the backend stand-in through the app's Retrofit services as its
 * component wires them: the JWT client (5) behind LoginApi (13), the service client (10) behind
 * the matrimony service (9).
 */
@RunWith(RobolectricTestRunner::class)
class BackendLoginTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = BackendServer.start()
    private lateinit var jwtClient: OkHttpClient
    private lateinit var loginApi: LoginApi
    private lateinit var matrimonyApi: MatrimonyApi

    /** The app's own services, from the component that the Application builds at its start. */
    @Before
    fun wire() {
        // Access tokens last 15 minutes unless a test changes this; the refresh test lowers it to
        // 0 and restores it.
        server.tokens.accessTtl = 15 * 60
        // The Application under test is a Hilt-generated component manager, and casting its
        // component to AppComponent2 exposes the providers used below.
        val component = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
        jwtClient = component.jwtHttpClientProvider.get()
        loginApi = component.searchApiProvider.get()
        matrimonyApi = component.gsonProvider.get().create(MatrimonyApi::class.java)
    }

    /** Sends an OTP to the number as the login screen does and answers with the given code. */
    private fun login(phone: String, otpOf: (String) -> Int): Response<LoginResponse> = runBlocking {
        val number = phone.toLong()
        // The send request carries a random UUID masked with the number (through toPaddedString,
        // width 16) between the send-OTP masking indices, and the phone hashed with the login
        // salt.
        val sent = loginApi.generateOtp(SendOtpRequest(
            LoginUtils.maskString(UUID.randomUUID().toString(), LoginUtils.toPaddedString(number, 16),
                LoginUtils.getSendOtpMaskingStartIndex(), LoginUtils.getSendOtpMaskingEndIndex()),
            LoginUtils.hashWithSalt(phone, LoginUtils.getLoginSalt())))
        assertTrue(sent.isSuccessful)
        // Verification masks the UUID the server returned, not the one sent, with the number
        // written in base 16, between the verify-OTP masking indices.
        val masked = LoginUtils.maskString(sent.body()!!.randomUUID, number.toString(16),
            LoginUtils.getVerifyOtpMaskingStartIndex(), LoginUtils.getVerifyOtpMaskingEndIndex())
        // otpOf maps the OTP recorded for this phone to the code sent, so a test can answer it as
        // is or, by adding 1, wrongly; the !! fails the test if no OTP was recorded.
        val payload = LoginRequestPayload("Asha", masked, otpOf(server.lastOtp(phone)!!), "", "device-1", "mr")
        // The response is returned whatever its status, so a caller can check a refusal as well as
        // a success.
        loginApi.authenticateOtp(LoginRequest.OtpLoginRequest(payload, null))
    }

    /** Keeps the tokens where the login screen keeps them. */
    private fun store(response: LoginResponse) {
        // The !! fails the test when the login response carries no tokens.
        PreferenceUtils.putString(context, "jwt_access_token", response.jwtTokens!!.accessToken)
        PreferenceUtils.putString(context, "jwt_refresh_token", response.jwtTokens!!.refreshToken)
    }

    @Test
    fun otpLoginThenOwnProfileWithTheToken() = runBlocking {
        val login = login("9876543210") { it.toInt() }
        assertEquals(200, login.code())
        val user = login.body()!!
        store(user)

        val created = matrimonyApi.saveProfile(mapOf("name" to "Asha", "gender" to 2, "location" to 101, "state" to 1))
        assertTrue(created.isSuccessful)
        // Fetched by the user id from the login; the saved fields have no phone, so the contact
        // number checked below must come from the login.
        val own = matrimonyApi.getProfileByUser(user.userId.toString())
        assertEquals(200, own.code())
        // single fails unless exactly one profile comes back for the user.
        val profile = own.body()!!.single()
        assertEquals("Asha", profile.name)
        assertEquals("9876543210", profile.contactNumber)
        assertEquals("Pune", profile.appDistrict!!.title)
    }

    @Test
    fun expiredAccessTokenIsRefreshedBeforeTheCall() = runBlocking {
        // With a lifetime of 0 the access token issued at login is already expired when it is
        // stored.
        server.tokens.accessTtl = 0
        val user = login("9123456780") { it.toInt() }.body()!!
        store(user)
        assertTrue(AuthHelper.isJwtExpired(PreferenceUtils.getString(context, "jwt_access_token", "")))
        // Restored before the call, so the token issued by the refresh is valid when checked.
        server.tokens.accessTtl = 15 * 60

        // This succeeds only if the expired token is refreshed before the request; the new access
        // token then replaces the stored one under the same key.
        val own = matrimonyApi.getProfileByUser(user.userId.toString())
        assertEquals(200, own.code())
        val access = PreferenceUtils.getString(context, "jwt_access_token", "")
        assertNotEquals(user.jwtTokens!!.accessToken, access)
        assertFalse(AuthHelper.isJwtExpired(access))
    }

    @Test
    fun wrongOtpIsRefused() {
        val refused = login("9988776655") { it.toInt() + 1 }
        // A wrong code is refused with 400 and no body; the OTP stays recorded and no user exists
        // for the number.
        assertEquals(400, refused.code())
        assertNull(refused.body())
        assertNotNull(server.lastOtp("9988776655"))
        assertNull(server.usersByPhone["9988776655"])
    }

    @Test
    fun contactUnlocksOnlyAfterThePackageOrderIsPaid() = runBlocking {
        fun part(text: String) = text.toRequestBody("text/plain".toMediaType())
        // Not 9000000000-2: those are the returning members' neighbours on the shared stand-in.
        store(login("9000000022") { it.toInt() }.body()!!)
        // Ravi's profile belongs to the first login; the second login overwrites the stored
        // tokens, so every later call runs as Meera's user.
        val other = matrimonyApi.saveProfile(mapOf("name" to "Ravi", "gender" to 1, "location" to 102, "state" to 1)).body()!!
        store(login("9000000021") { it.toInt() }.body()!!)
        val own = matrimonyApi.saveProfile(mapOf("name" to "Meera", "gender" to 2)).body()!!
        // The executor turns each suspend call into a NetworkResponse, so the refusal is read from
        // an ApiError's code.
        val calls = RetrofitCallExecutor()
        val unlock = suspend { matrimonyApi.unlockProfile(own.id.toString(), other.id.toString(), "1") }
        // Before any payment the unlock is refused with 402.
        assertEquals(402, (calls.execute(unlock) as NetworkResponse.Failure.ApiError).code)

        // The order is created for Meera's profile from text/plain parts; its orderRowId links the
        // validation below to the server's order record.
        val order = matrimonyApi.createRazorpayOrder(part("1"), part("499"), part("1"), part(own.id.toString()), part("")).body()!!
        val validate = suspend {
            matrimonyApi.validateRazorpayPayment(part("pay_1"), part("signature"), part(order.orderRowId.toString()), part("1"))
        }
        // Validation is refused with 402 while the server's order is unpaid.
        assertEquals(402, validate().code())

        // Marking the order paid on the server makes the same validation call succeed.
        server.orders[order.orderRowId]!!.paid = true
        assertTrue(validate().isSuccessful)
        // The unlock now succeeds, leaves 4 requests remaining and reveals the number Ravi's
        // profile was created under.
        val status = (calls.execute(unlock) as NetworkResponse.Success).data
        assertEquals(4, status.requestsRemaining)
        assertEquals("9000000022", status.profile.contactNumber)
    }

    /** Verification: the documents are registered, then the upload service sends each to its signed URL. */
    @Test
    fun verificationDocumentIsUploadedToItsSignedUrl() = runBlocking {
        store(login("9000000003") { it.toInt() }.body()!!)
        val own = matrimonyApi.saveProfile(mapOf("name" to "Leela", "gender" to 2)).body()!!
        // A small file with known bytes, compared at the end with what the server stored.
        val photo = File(context.cacheDir, "aadhaar.jpg").apply { writeBytes(byteArrayOf(7, 1, 9, 4)) }
        val submissionApi = Retrofit.Builder().client(jwtClient).baseUrl(BackendUrl.of("https://service.example/"))
            .addConverterFactory(ConverterFactoryProvider.create()).build().create(SubmissionApi::class.java)
        // Registers the document for the profile; the returned attachments are what the submission
        // hands to the upload service.
        val attachments = submissionApi.uploadDocuments(null, own.id.toString().toRequestBody("text/plain".toMediaType()),
            arrayOf(photo.absolutePath)).execute().body()!!
        val submission = Submission().apply { setId(-1111); setAttachments(attachments); setSubmissionCategoryId(13) }

        val states = mutableListOf<Int>()
        // Records the state extra of every upload broadcast, or 0 when an intent has none.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(c: android.content.Context, i: Intent) { states.add(i.getIntExtra("state", 0)) }
        }, android.content.IntentFilter(LokalUploadService.ACTION))
        // startUpload only records the service start under Robolectric, so the test builds the
        // service and calls onStartCommand with that intent itself.
        NavigationHelper.startUpload(context, submission)
        val started = shadowOf(context).nextStartedService
        val service = Robolectric.buildService(LokalUploadService::class.java, started).create().get()
        service.onStartCommand(started, 0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper every 20 ms until state 6 or 4 is broadcast, for at most 10
        // seconds; the last state must then be 6.
        while (6 !in states && 4 !in states && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(6, states.last())
        // The server must hold exactly one document, byte for byte the file that was sent.
        assertTrue(server.documents.values.single().data!!.contentEquals(photo.readBytes()))
    }
}
