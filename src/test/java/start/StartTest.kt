package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app started as a device starts it: the Application from the manifest, then the launcher
 * activity from a MAIN/LAUNCHER intent, with the splash's hold timed out on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Starts the launcher activity and returns the activity that the splash opens next. Notifications
     * are allowed, so the splash does not wait for the user to answer the notification prompt.
     */
    private fun launchAndFollow(): Intent {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("get.lokal.matrimony.ui.activity.MatrimonySplashActivity", launch.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val splashClass = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(splashClass, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue("the splash finishes once it has routed", splash.isFinishing)
        val next = generateSequence { shadowOf(app).nextStartedActivity }.last()
        return next
    }

    private fun resolvedClass(intent: Intent): String =
        app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    @Test
    fun firstLaunchReachesTheLanguageChoice() {
        assertTrue(app.javaClass.name.endsWith("MatrimonyApplication"))
        val next = launchAndFollow()
        assertEquals("get.lokal.paschimmaharashtramatrimony.location.action.VIEW", next.action)
        assertEquals("get.lokal.matrimony.ui.activity.LocationActivity", resolvedClass(next))
    }

    @Test
    fun returningUserWithATokenReachesThePostLoginRouting() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("first_launch", false)
            .putString("lokal_token", "Token returning-user")
            .putString("lokal_id", "42")
            .commit()
        val next = launchAndFollow()
        assertEquals("lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity", resolvedClass(next))
    }
}
