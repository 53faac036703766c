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

    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        repeat(100) { read().let { if (done(it)) return it }; Thread.sleep(50) }
        return read()
    }

    @Test
    fun eventsKeepTheSessionAndAnEventAfterItExpiredStartsANewOne() {
        val server = BackendServer.start()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_token", "Token t2").putString("name", "Asha").commit()
        val tracker = MoEngageAnalyticsTracker(app)
        tracker.initializeMoEngage()
        tracker.setUserAttributes()
        val sdk = SdkInstanceRegistry.defaultInstance!!
        val repository = SdkRegistry.getRepository(app, sdk)
        tracker.trackEvent(Bundle().apply { putString("event_name", "tap_profile") })
        tracker.trackEvent(Bundle().apply { putString("event_name", "tap_unlock") })
        await({ repository.dataPoints.size }) { n -> n >= 2 && JSONObject(repository.dataPoints.last()).getString("N") == "tap_unlock" }
        val first = repository.getUserSession()!!
        val batched = repository.batches.size

        sdk.config.analyticsConfig.sessionExpiryTime = -1
        tracker.trackEvent(Bundle().apply { putString("event_name", "tap_filter") })
        await({ repository.batches.size }) { it > batched }
        assertEquals(listOf("tap_profile", "tap_unlock"), repository.batches.last().takeLast(2).map { JSONObject(it).getString("N") })
        val sent = await({ server.submissions["sdk_reports"].orEmpty().toList() }) { it.isNotEmpty() }.last().asJsonObject
        assertEquals("tap_unlock", sent.getAsJsonArray("viewsInfo").last().asJsonObject.get("N").asString)
        assertNotEquals(first.sessionId, await({ repository.getUserSession()!!.sessionId }) { it != first.sessionId })
    }
}
