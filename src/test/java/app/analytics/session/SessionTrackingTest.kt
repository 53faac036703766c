/*
 * Drives the tracker end to end under Robolectric. It seeds a token and a name, initialises the
 * SDK, and tracks two events until they appear as the repository's data points. Setting the
 * session expiry to -1 makes the next event meet a lapsed session. From then on the test expects a
 * batch with the two earlier events, a report carrying them in BackendServer's sdk_reports
 * submissions, and a new session id.
 */
package app.analytics.session

import android.app.Application
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import core.SdkRegistry
import lokal.libraries.common.analytics.trackers.MoEngageAnalyticsTracker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdkregistry.SdkInstanceRegistry

/**
 * The member's attributes and events, tracked through the app's MoEngage tracker, reach the SDK:
 * events keep the session alive, and once it has expired the next event batches its data points
 * and starts a new session; the batch is sent to the SDK's report endpoint on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTrackingTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Polls read every 50 ms, up to 400 times (about 20 seconds), and returns the first value done
     * accepts; on timeout it returns one last read without failing, leaving the assertion that
     * follows to report it.
     */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        repeat(400) { read().let { if (done(it)) return it }; Thread.sleep(50) }
        return read()
    }

    @Test
    fun eventsKeepTheSessionAndAnEventAfterItExpiredStartsANewOne() {
        val server = BackendServer.start()
        // commit writes synchronously, so both values are in place before the tracker is created
        // below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_token", "Token t2").putString("name", "Asha").commit()
        val tracker = MoEngageAnalyticsTracker(app)
        tracker.initializeMoEngage()
        tracker.setUserAttributes()
        val sdk = SdkInstanceRegistry.defaultInstance!!
        val repository = SdkRegistry.getRepository(app, sdk)
        tracker.trackEvent(Bundle().apply { putString("event_name", "tap_profile") })
        tracker.trackEvent(Bundle().apply { putString("event_name", "tap_unlock") })
        // Each data point is a JSON string whose "N" field holds the event name.
        fun names(batch: List<String>) = batch.map { JSONObject(it).getString("N") }
        // Copies the list under the repository's lock, so the SDK's writes from other threads
        // cannot change it while names scans it.
        await({ synchronized(repository) { repository.dataPoints.toList() } }) { points -> "tap_unlock" in names(points) }
        val first = repository.getUserSession()!!

        // With an expiry of -1 the running session counts as lapsed, so tap_filter is the first
        // event after it.
        sdk.config.analyticsConfig.sessionExpiryTime = -1
        tracker.trackEvent(Bundle().apply { putString("event_name", "tap_filter") })
        val batch = await({ synchronized(repository) { repository.batches.toList() }.lastOrNull { "tap_unlock" in names(it) } }) { it != null }!!
        // tap_filter must not be in this batch, and the two earlier events must be there in their
        // tracking order.
        assertEquals(listOf("tap_profile", "tap_unlock"), names(batch).filter { it.startsWith("tap_") })
        val sent = await({ server.submissions["sdk_reports"].orEmpty().toList() }) { list -> list.any { "tap_unlock" in it.toString() } }
        assertTrue(sent.any { it.asJsonObject.getAsJsonArray("viewsInfo").any { p -> p.asJsonObject.get("N").asString == "tap_unlock" } })
        // Waits until the session id changes, then asserts it did.
        assertNotEquals(first.sessionId, await({ repository.getUserSession()!!.sessionId }) { it != first.sessionId })
    }
}
