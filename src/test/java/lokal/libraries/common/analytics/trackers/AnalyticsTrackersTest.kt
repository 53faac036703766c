package lokal.libraries.common.analytics.trackers

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import backend.BackendServer
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.UserDataStore
import get.lokal.matrimony.application.MatrimonyApplication
import get.lokal.matrimony.application.TestMatrimonyApplication
import get.lokal.matrimony.ui.activity.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The SDK trackers as the app's component makes them: a screen's event and the stored profile go to
 * CleverTap, and the profile to Facebook.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AnalyticsTrackersTest.SwitchedOnApp::class)
class AnalyticsTrackersTest {
    /** The app after a config sync that switched CleverTap on, with a stored user id. */
    class SwitchedOnApp : TestMatrimonyApplication() {
        override fun onCreate() {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("lokal_id", "L9")
                .putBoolean("is_clevertap_active", true)
.commit()
            super.onCreate()
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(check())
    }

    private fun cleverTapStored(text: String) = app.getDatabasePath("clevertap").parentFile!!.listFiles().orEmpty()
        .filter { it.name.startsWith("clevertap") }
        .any { String(it.readBytes(), Charsets.ISO_8859_1).contains(text) }

    @Test
    fun profileAndEventsReachTheirSdks() {
        BackendServer.start()
        val screen = Robolectric.buildActivity(LocationActivity::class.java,
            Intent("get.lokal.paschimmaharashtramatrimony.location.action.VIEW")).setup()
        AnalyticsTracker.trackEvent("tap_language_select", "tap", null, "new_onboarding_screen")
        // The stored profile goes out as the login and onboarding hand it on.
        (app as MatrimonyApplication).trackingClient.setUserAttributes()

        assertEquals("TEST-000-000-0001", CleverTapAPI.getDefaultInstance(app)!!.accountId)
        // CleverTap queues the profile and the event in its own database to send them.
        waitFor { cleverTapStored("\"lokal_id\":\"L9\"") && cleverTapStored("tap_language_select") }
        waitFor { AppEventsLogger.getUserID() == "L9" }
        assertTrue(UserDataStore.getAllHashedUserData().contains("lokal_id"))
        screen.pause().stop().destroy()
    }
}
