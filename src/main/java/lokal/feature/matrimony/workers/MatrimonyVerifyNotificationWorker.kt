/*
 * Reminds the user to verify their profile with a local notification, at most three times in all,
 * counting runs in a preference. Each run reads the counter. Once it reaches 3, the worker cancels
 * its own scheduled work through WorkScheduler instead of notifying. Otherwise it increments the
 * counter first. Then, unless WorkManager has stopped the run, it builds the localized
 * notification and logs when it is built.
 */
package lokal.feature.matrimony.workers

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.helpers2.FeatureFlags
import app.helpers2.RecommendationNotifier
import java.util.concurrent.TimeUnit
import lokal.feature.matrimony.R
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.WorkScheduler
import lokal.libraries.common.utils.ShareUtils2
import notification.NotificationBuildListener
import app.push3.NotificationPayload

class MatrimonyVerifyNotificationWorker(
    val context: Context,
    workerParams: WorkerParameters
) :
    Worker(context, workerParams) {

    lateinit var analytics: AnalyticsTracker

    override fun doWork(): Result {
        val debugEnabled = FeatureFlags.debugEnabled

        val notifyCount: Int = PreferenceUtils.getInt(
            applicationContext,
            0,
            "matrimony_verification_notif_count"
        )
        // Example: counter values 0, 1 and 2 each give one notification and store 1, 2 and 3. The
        // fourth run sees 3, cancels the work and returns failure.
        if (notifyCount >= 3) {
            //stop the scheduled notification work
            WorkScheduler.cancelWork(applicationContext, MatrimonyVerifyNotificationWorker::class.java)
        } else {
            // Written before the stop check, so a run stopped after this point still uses up one
            // of the three notifications.
            PreferenceUtils.putInt(
                applicationContext,
                notifyCount + 1,
                "matrimony_verification_notif_count"
            )

            // isStopped becomes true when WorkManager stops this work. In that case no
            // notification is shown and the run falls through to failure.
            if (!this.isStopped) {
                analytics = AnalyticsTracker("matrimony_verification_notification_job_service")

                val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                val appLanguage =
                    preferences?.getString("selected_language", "none") ?: "none"
                val title = ShareUtils2.getLocalizedString(
                    applicationContext, R.string.unverified_profile_notification_title,
                    appLanguage
                )
                val body = ShareUtils2.getLocalizedString(
                    applicationContext, R.string.unverified_profile_notification_html,
                    appLanguage
                )

                val callback = object : NotificationBuildListener {

                    override fun onNotificationBuilt(
                        eventParams: Bundle,
                        isValidPushId: Boolean?,
                        isImagePayload: Boolean?
                    ) {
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
                    -14,
                    title,
                    body,
                    null,
                    "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileVerificationActivity.action.PUSH",
                    callback
                )
                return Result.success()
            }
        }
        // Reached both after cancelling and after a stop, so only a run that shows a notification
        // returns success.
        return Result.failure()
    }

    override fun onStopped() {
        super.onStopped()
    }

    companion object {
        val NOTIFICATION_TIME_UNIT = TimeUnit.DAYS
    }
}
