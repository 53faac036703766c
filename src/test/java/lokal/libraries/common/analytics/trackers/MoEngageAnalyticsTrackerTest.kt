/*
 * Checks that MoEngageAnalyticsTracker sets up its SDK and hands it the profile, events and push
 * token. The SDK does its work on the task handler of SdkInstanceRegistry.defaultInstance, so
 * drain() is called before the results are read. The results are read from the recording handler
 * that SdkFacade holds for that instance, and from the FCM controller that FcmInstanceRegistry
 * keeps for it.
 */
package lokal.libraries.common.analytics.trackers

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import fcm.FcmInstanceRegistry
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import lokal.libraries.common.utils.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdkcore.SdkFacade
import sdkregistry.SdkInstanceRegistry

/**
 * The MoEngage tracker sets its SDK up, then hands it the stored profile, events and push token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoEngageAnalyticsTrackerTest {
    /**
     * A plain Application is configured, so only the tracker, not the app's own startup, sets the
     * SDK up.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val tracker = MoEngageAnalyticsTracker(context)

    @Before
    fun setUp() {
        // Runs before each test, because every helper and assertion reads defaultInstance.
        tracker.initializeMoEngage()
    }

    /** Waits until the SDK instance has run every task queued so far. */
    private fun drain() {
        val done = CountDownLatch(1)
        SdkInstanceRegistry.defaultInstance!!.taskHandler.execute(Runnable { done.countDown() })
        // Fails the test if the queued task has not run within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    private fun handler() = SdkFacade.holderFor(SdkInstanceRegistry.defaultInstance!!).trackingHandler

    @Test
    fun profileAndEventsReachTheSdk() {
        PreferenceUtils.putString(context, "lokal_id", "L42")
        PreferenceUtils.putString(context, "self_profile_gender", "female")
        PreferenceUtils.putString(context, "self_profile_home_state", "")
        tracker.setUserAttributes()
        // The stand-in keeps the process's events: earlier tests' events stay before these.
        drain()
        // The count taken after drain() marks where this test's events begin.
        val before = handler().events.size
        tracker.trackEvent(Bundle().apply {
            putString("event_name", "profile_unlock")
            putString("profile_id", "7")
        })
        // This event has no event_name. The exact count at the end checks that it is not recorded.
        tracker.trackEvent(Bundle().apply { putString("profile_id", "8") })
        // The revenue of 499 is expected to arrive as the event's "revenue" attribute, as a Long.
        tracker.trackRevenue(Bundle().apply { putString("event_name", "package_purchase") }, 499L)
        drain()

        val attributes = handler().attributes
        assertEquals("L42", attributes["USER_ATTRIBUTE_UNIQUE_ID"])
        assertEquals("L42", attributes["lokal_id"])
        assertEquals("female", attributes["self_profile_gender"])
        assertTrue("an empty home state is not sent", !attributes.containsKey("self_profile_home_state"))
        // Only the events added since before are destructured, in the order they were tracked.
        val (event, purchase) = handler().events.drop(before)
        assertEquals("profile_unlock", event.name)
        assertEquals("7", event.attributes["profile_id"])
        assertEquals("package_purchase", purchase.name)
        assertEquals(499L, purchase.attributes["revenue"])
        assertEquals(2, handler().events.size - before)
    }

    @Test
    fun pushTokenIsRegisteredOnceUntilTheFlagIsCleared() {
        PreferenceUtils.putString(context, "unique_token", "token-1")
        // The first update registers token-1 and, by the last step's behaviour, sets the
        // is_firebase_token_updated_in_moengage flag.
        tracker.updateFirebaseToken()
        val controller = FcmInstanceRegistry.getController(SdkInstanceRegistry.defaultInstance!!)
        assertEquals("token-1", controller.token)

        PreferenceUtils.putString(context, "unique_token", "token-2")
        tracker.updateFirebaseToken()
        // With the flag set, the new token-2 is not sent, and the controller keeps token-1.
        assertEquals("token-1", controller.token)

        PreferenceUtils.putBoolean(context, "is_firebase_token_updated_in_moengage", false)
        tracker.updateFirebaseToken()
        // Once the flag is cleared, the next update sends the stored token-2.
        assertEquals("token-2", controller.token)
    }
}
