/*
 * Shows one local notification about unlocked profiles and logs an analytics event when that
 * notification is built. The title and body are loaded in the language saved in the default shared
 * preferences. Every run builds the notification and reports success, whatever happened before.
 */
package lokal.feature.matrimony.workers

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.helpers2.RecommendationNotifier
import java.util.concurrent.TimeUnit
import lokal.feature.matrimony.R
import lokal.libraries.common.utils.ShareUtils2
import notification.NotificationBuildListener
import app.push3.NotificationPayload

class MatrimonyEngagementNotificationWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    lateinit var analytics: AnalyticsTracker

    override fun doWork(): Result {
        // Set at the start of doWork because the listener below reads it. The lateinit field would
        // throw if it were read before this assignment.
        analytics = AnalyticsTracker("matrimony_engagement_notification_job_service")

        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Uses "none" when no language is saved or the preferences are null, and that value is
        // passed on as the language for both strings.
        val appLanguage = preferences?.getString("selected_language", "none") ?: "none"
        val title = ShareUtils2.getLocalizedString(
            applicationContext, R.string.unlocked_profile_notification_title,
            appLanguage
        )
        val body = ShareUtils2.getLocalizedString(
            applicationContext, R.string.unlocked_profile_notification_html,
            appLanguage
        )

        val callback = object : NotificationBuildListener {

            // Only this callback logs anything. isValidPushId and isImagePayload are ignored, and
            // the event is always tagged as without an image.
            override fun onNotificationBuilt(eventParams: Bundle, isValidPushId: Boolean?, isImagePayload: Boolean?) {
                analytics.logCategoryEvent(
                    "notification_built",
                    "notification_without_image",
                    eventParams
                )
            }

            override fun onPayloadReceived(payload: NotificationPayload) {}
        }

        RecommendationNotifier.showRecommendationNotification(
            context,
            -15,
            title,
            body,
            "matrimonyapp://matrimony.example/share/matrimony_app/matrimony/1",
            "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PROFILE",
            callback
        )
        return Result.success()
    }

    override fun onStopped() {
        super.onStopped()
    }

    companion object {
        val NOTIFICATION_TIME_UNIT = TimeUnit.DAYS
    }
}
