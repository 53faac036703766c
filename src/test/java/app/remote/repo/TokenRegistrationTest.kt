/*
 * Each test signs a user in by writing the session keys straight into the default
 * SharedPreferences. It then gets a token to the backend in one of two ways: the messaging
 * service's NEW_TOKEN intent, or running the enqueued FirebaseTokenPatchWorker. Both paths are
 * awaited until is_firebase_token_updated turns true, and after that the unique periodic work is
 * expected to reach CANCELLED. The BackendServer user record holds the token the server received,
 * and the assertions compare against it.
 */
package app.remote.repo

import android.app.Application
import android.content.Intent
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.resource.ApiService
import backend.BackendServer
import get.lokal.matrimony.notification.LokalFirebaseMessagingService
import lokal.feature.matrimony.Member.waitFor
import lokal.feature.matrimony.workers.runScheduledWork
import lokal.libraries.common.utils.WorkScheduler
import lokal.libraries.common.workers.FirebaseTokenPatchWorker
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The push token the messaging service is given goes to the backend stand-in for the signed-in
 * user; until the server confirms it, the periodic patch worker sends it again.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRegistrationTest {
    /** The registrar is a process-wide singleton bound to the application it was first made with. */
    @org.junit.Before
    fun freshRegistrar() { TokenRegistrar.instance = null }

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = BackendServer.start()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /** The app's start-up work on its pool has run, as on a device long before a sign-in. */
    private fun startUpDone() {
        // Three tasks wait on a barrier of three, so the pool must run all three at once before
        // any of them can finish. The latch waits up to ten seconds for all three, and its boolean
        // result is ignored.
        val barrier = CyclicBarrier(3)
        val done = CountDownLatch(3)
        repeat(3) { ApiService.executor().execute { barrier.await(); done.countDown() } }
        done.await(10, TimeUnit.SECONDS)
    }

    private fun signIn(phone: String): BackendServer.User {
        startUpDone()
        val user = server.user(phone)
        // The API token is stored with a "Token " prefix, and the server issues the access and
        // refresh JWTs for this user's id. commit() writes synchronously, so the service sees the
        // keys at once.
        prefs.edit().putString("lokal_token", "Token " + user.apiToken).putString("lokal_id", user.id.toString())
            .putString("phonenumber", phone).putString("jwt_access_token", server.tokens.issue(user.id, "access"))
            .putString("jwt_refresh_token", server.tokens.issue(user.id, "refresh")).commit()
        return user
    }

    /**
     * The work is looked up with the worker's class name as its unique name. single() fails if
     * there are no entries or more than one.
     */
    private fun patchWork() =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(FirebaseTokenPatchWorker::class.java.name).get().single()

    @Test
    fun aNewTokenIsRegisteredForTheSignedInUser() {
        val user = signIn("9000000011")
        Robolectric.buildService(LokalFirebaseMessagingService::class.java).create().get()
            .handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"))

        // The confirmation arrives asynchronously, so the preference flag is polled rather than
        // read once.
        waitFor("the server to confirm the token") { prefs.getBoolean("is_firebase_token_updated", false) }
        assertEquals("fcm-token-1", user.firebaseToken)
        assertEquals("fcm-token-1", prefs.getString("unique_token", null))
        waitFor("the patch worker to be cancelled") { patchWork().state == WorkInfo.State.CANCELLED }
    }

    @Test
    fun thePatchWorkerSendsATokenTheServerHasNotConfirmed() {
        val user = signIn("9000000012")
        // The token is stored in unique_token without setting is_firebase_token_updated, which is
        // the unconfirmed state the worker is run against.
        prefs.edit().putString("unique_token", "fcm-token-2").commit()
        // This enqueues the worker as unique periodic work with a one-hour period, under the name
        // patchWork() looks up.
        WorkScheduler.enqueuePeriodicWork(app, FirebaseTokenPatchWorker::class.java, TimeUnit.HOURS, 1, TimeUnit.HOURS)

        runScheduledWork(app, FirebaseTokenPatchWorker::class.java)
        waitFor("the server to confirm the token") { prefs.getBoolean("is_firebase_token_updated", false) }
        assertEquals("fcm-token-2", user.firebaseToken)
        waitFor("the patch worker to be cancelled") { patchWork().state == WorkInfo.State.CANCELLED }
    }
}
