/*
 * Runs the matrimony reminder workers as periodic unique work and checks what they post, through
 * Robolectric's NotificationManager shadow. Each test schedules a worker with schedule(), runs one
 * period with runScheduledWork and reads the tap intent of the posted notification. The engagement
 * worker posts id -15, and its tap opens the splash activity with a deep-link uri. The verify
 * worker posts id -14 on each of three runs, and on the fourth run its work ends CANCELLED with
 * nothing posted.
 */
package lokal.feature.matrimony.workers

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import lokal.libraries.common.utils.WorkScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The local reminder workers, scheduled through WorkScheduler as the profile form schedules them and
 * run by WorkManager.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationWorkersTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read wraps the current system service in a fresh shadow.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Both time-unit arguments are MatrimonyVerifyNotificationWorker's NOTIFICATION_TIME_UNIT, and
     * they are used for either worker.
     */
    private fun schedule(worker: Class<out androidx.work.ListenableWorker>) =
        WorkScheduler.enqueuePeriodicWork(app, worker, MatrimonyVerifyNotificationWorker.NOTIFICATION_TIME_UNIT, 1,
            MatrimonyVerifyNotificationWorker.NOTIFICATION_TIME_UNIT)

    /**
     * Looks up the untagged notification with this id and returns the intent held by its content
     * PendingIntent. The lookup fails if no such notification was posted.
     */
    private fun tapOf(id: Int) = shadowOf(notifications.getNotification(null, id).contentIntent).savedIntent

    @Test
    fun theEngagementWorkerShowsTheUnlockedProfilesNotification() {
        schedule(MatrimonyEngagementNotificationWorker::class.java)
        // A periodic work that ran normally goes back to ENQUEUED for its next period.
        assertEquals(WorkInfo.State.ENQUEUED, runScheduledWork(app, MatrimonyEngagementNotificationWorker::class.java).state)

        val tap = tapOf(-15)
        assertEquals("get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PROFILE", tap.action)
        assertEquals("matrimonyapp://matrimony.example/share/matrimony_app/matrimony/1", tap.getStringExtra("uri"))
        assertEquals("get.lokal.matrimony.ui.activity.MatrimonySplashActivity",
            app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
    }

    @Test
    fun theVerifyReminderComesAtMostThreeTimes() {
        schedule(MatrimonyVerifyNotificationWorker::class.java)
        repeat(3) {
            // Clearing notifications first makes tapOf(-14) read only the notification this run
            // posted.
            app.getSystemService(NotificationManager::class.java)!!.cancelAll()
            runScheduledWork(app, MatrimonyVerifyNotificationWorker::class.java)
            assertEquals("lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity",
                app.packageManager.resolveActivity(tapOf(-14), 0)!!.activityInfo.name)
        }
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // The fourth run ends with the work cancelled, and the assertion below checks that no
        // notification was posted.
        assertEquals(WorkInfo.State.CANCELLED, runScheduledWork(app, MatrimonyVerifyNotificationWorker::class.java).state)
        assertEquals(0, notifications.allNotifications.size)
    }
}
