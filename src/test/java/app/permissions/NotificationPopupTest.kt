package app.permissions

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.payload.Envelope
import downtime.PermissionDialog
import lokal.libraries.common.R
import get.lokal.matrimony.ui.activity.LocationActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notification permission prompt of a screen (the onboarding screen here): the system dialog on
 * the first resume, none while one is pending, the in-house dialog when asked again under opt-in
 * type 2, the show count used up after that, and the settings when the in-house dialog is accepted.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPopupTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The prompt's counters live for the whole process, as on a device: each test starts a fresh one. */
    @Before
    @After
    fun freshProcess() {
        NotificationPopupManager.popupTimer?.cancel()
        NotificationPopupManager.popupShownCount = 0
        NotificationPopupManager.popupPending = false
        NotificationPopupManager.timerFinished = false
        NotificationPopupManager.popupTimer = null
    }

    private fun askAgain() {
        EventBus.getDefault().post(Envelope(-1, "action_show_custom_notification_popup", null))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSystemPromptComesFirstThenTheInHouseDialogAndNoneWhilePending() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("notification_opt_in_popup", 2).commit()
        val screen = Robolectric.buildActivity(LocationActivity::class.java,
            Intent("get.lokal.paschimmaharashtramatrimony.location.action.VIEW")).setup().get()
        fun inHouse() = screen.supportFragmentManager.findFragmentByTag(PermissionDialog::class.java.simpleName)

        val request = shadowOf(screen).lastRequestedPermission
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions.single())
        askAgain()
        assertNull(inHouse())

        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(NotificationPopupManager.popupPending)

        askAgain()
        assertNotNull(inHouse())
        assertEquals(2, NotificationPopupManager.popupShownCount)
        assertFalse(screen.popupController.shouldShowNotificationPopup())

        // The system prompt was refused, so continuing in the in-house dialog opens the notification settings, once.
        while (shadowOf(screen).nextStartedActivity != null) continue
        inHouse()!!.requireView().findViewById<View>(R.id.cta_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.map { it.action }.toList()
        assertEquals(listOf("android.settings.APP_NOTIFICATION_SETTINGS"), started)
    }
}
