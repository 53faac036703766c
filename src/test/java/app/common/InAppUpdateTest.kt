/*
 * Runs LocationActivity with a FakeAppUpdateManager injected through
 * InAppUpdateCheck.managerFactory, and with preferences that allow flexible updates at the
 * new_onboarding_screen location. The shared helper opens the screen and idles the main looper so
 * the update check can run. It then accepts the offered update. Each test drives the fake's
 * download to completion or failure and reads the latest toast. On success it also clicks the
 * restart view and checks that the fake's install splash screen shows.
 */
package app.common

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.R
import backend.BackendServer
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import get.lokal.matrimony.ui.activity.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * A screen the config lists for in-app updates offers the update on offer; once it is downloaded the
 * restart snackbar installs it, and a download that fails says so.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text; null when
     * nothing matches.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Version code 42 is offered as a flexible update; JUnit builds a new test instance per test,
     * so each test gets its own fake.
     */
    private val fake = FakeAppUpdateManager(app).apply { setUpdateAvailable(42, AppUpdateType.FLEXIBLE) }

    /** Opens a screen the config lists, sees the update offered and accepts it. */
    private fun acceptOfferedUpdate(): ActivityController<LocationActivity> {
        BackendServer.start()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("is_inapp_update_allowed", true)
            .putStringSet("inapp_update_locations", setOf("new_onboarding_screen"))
            .putInt("inapp_update_type", AppUpdateType.FLEXIBLE).commit()
        // Set before the activity is built, so the update check the screen runs gets the fake.
        InAppUpdateCheck.managerFactory = { fake }
        val screen = Robolectric.buildActivity(LocationActivity::class.java,
            Intent("get.lokal.paschimmaharashtramatrimony.location.action.VIEW")).setup()
        // Runs the queued main-thread work, during which the fake answers the check and raises its
        // confirmation dialog.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fake.isConfirmationDialogVisible)
        fake.userAcceptsUpdate()
        return screen
    }

    @Test
    fun updateOnOfferIsDownloadedAndInstalledFromAListedScreen() {
        val screen = acceptOfferedUpdate()
        val activity = screen.get()
        fake.downloadStarts()
        fake.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        // The downloaded state is announced by a toast before the restart action is used.
        assertEquals(app.getString(R.string.upd_state_downloaded), ShadowToast.getTextOfLatestToast())
        // The restart action is found by its visible text; clicking it must complete the update,
        // which the fake shows as its install splash screen.
        find(activity.window.decorView, app.getString(R.string.restart))!!.performClick()
        assertTrue(fake.isInstallSplashScreenVisible)
        screen.pause().stop().destroy()
    }

    @Test
    fun aDownloadThatFailsSaysTheUpdateFailed() {
        val screen = acceptOfferedUpdate()
        fake.downloadStarts()
        fake.downloadFails()
        shadowOf(Looper.getMainLooper()).idle()
        // A failed download ends with the failure toast instead of a restart action.
        assertEquals(app.getString(R.string.upd_state_failed), ShadowToast.getTextOfLatestToast())
        screen.pause().stop().destroy()
    }
}
