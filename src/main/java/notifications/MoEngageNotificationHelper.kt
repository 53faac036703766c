/*
 * Builds and posts a push notification from campaign data. It creates the data's channel and packs
 * the payload into a launch intent. It then shows the notification only if some activity can
 * handle that intent. The expanded flag chooses between image-bearing custom layouts and a single
 * collapsed layout for all view slots. Failures while building or posting are caught and reported
 * instead of propagating to the image-loading callbacks that call in here.
 */
package notifications

import android.app.Notification
import android.app.NotificationManager.IMPORTANCE_HIGH
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.preference.PreferenceManager
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import get.lokal.matrimony.R
import navigation.NavigationHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.libraries.common.notification.MoEngageNotificationData
import lokal.libraries.common.utils.NotificationUtils
import lokal.libraries.common.utils.putExtraIfNotEmpty

object MoEngageNotificationHelper {

    private val TAG = "debug_app : " + MoEngageNotificationHelper::class.java.simpleName

    /**
     * `icon` and `bigIcon` may be null and are passed straight to the expanded-view builder.
     * Nothing is posted when the intent cannot be resolved.
     */
    fun showNotification(
        context: Context, id: Int, icon: Bitmap?,
        bigIcon: Bitmap?, isExpanded: Boolean,
        mGcmData: MoEngageNotificationData
    ) {

        val channelId = mGcmData.moeChannelId

        // The mapped importance is applied as builder priority only on API 25 and below, where
        // channels do not control it. Both posting branches later override it with `PRIORITY_MAX`.
        val importance = NotificationUtils.mapCode(IMPORTANCE_HIGH)

        // The channel is created before posting because newer platforms drop notifications whose
        // channel does not exist.
        NotificationUtils.createChannel(context, channelId)

        val deepLinkIntent = Intent().apply {

            putExtra("channel", mGcmData.moeChannelId)
            putExtra("importance", IMPORTANCE_HIGH)
            putExtra("notification_id_extra", id)
            putExtra("is_personalized", false)
            putExtra("is_source_notification", true)


            // A payload action is both the intent action and an extra. Without one, a fixed action
            // string is used so the intent still has something to resolve against.
            if (mGcmData.action != null) {
                action = mGcmData.action
                putExtra("action", mGcmData.action)
            } else {
                action = "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PROFILE"
            }

            // These extras are added only when present, so receivers must treat them as optional.
            putExtraIfNotEmpty("notification_category_name", mGcmData.categoryName)
            putExtraIfNotEmpty("category_id", mGcmData.categoryId)
            putExtraIfNotEmpty("uri", mGcmData.gcmWebUrl)
        }

        if (NavigationHelper.canResolve(context, deepLinkIntent)) {

            // Using the notification id as the request code keeps pending intents for different
            // ids apart. With `FLAG_UPDATE_CURRENT`, a repeat of the same id replaces the older
            // extras. For example, two pushes with id 42 share one intent that carries the newest
            // data.
            val deepLinkPendingIntent = PendingIntent.getActivity(
                context,
                id,
                deepLinkIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Missing text becomes empty strings, so title building and the layouts never receive
            // null.
            val gcmMessage = mGcmData.gcmAlert ?: ""

            val gcmTitle: String = mGcmData.gcmTitle ?: ""

            val title = NotificationHelper.buildTitle(context, gcmTitle, gcmMessage)

            var headsUpRemoteViews: RemoteViews? = null

            if (!isExpanded) {
                headsUpRemoteViews = NotificationHelper.createCollapsedView(context, title)
            }

            // Without the expanded layouts every slot shows the collapsed view
            val contentRemoteViews: RemoteViews? = if (isExpanded) {
                NotificationHelper.createExpandedView(
                    context,
                    R.layout.big_notification, title,
                    gcmMessage, R.id.iv_big_picture, icon, bigIcon
                )
            } else {
                headsUpRemoteViews
            }

            // The expanded big view uses the no-image layout and targets the text view. The plain
            // expanded content view targets the picture view.
            val bigContentRemoteViews: RemoteViews? = if (isExpanded) {
                NotificationHelper.createExpandedView(
                    context,
                    R.layout.big_notification_no_image,
                    title,
                    gcmMessage, R.id.tv_alert_text, icon, bigIcon
                )
            } else {
                headsUpRemoteViews
            }

            // In expanded mode the heads-up slot gets its own big-picture view, built after the
            // content views. It is a separate instance, not the one shown as content.
            if (isExpanded) {
                headsUpRemoteViews = NotificationHelper.createExpandedView(
                    context, R.layout.big_notification, title,
                    gcmMessage, R.id.iv_big_picture, icon, bigIcon
                )
            }

            // The channel id here is the package name joined to the channel id with an underscore.
            // For example, package p and channel c give "p_c". `setOnlyAlertOnce` keeps updates
            // under the same id silent.
            val notificationBuilder = NotificationCompat
                .Builder(context, "${context.packageName}_${mGcmData.moeChannelId}")
                .setContentTitle(title)
                .setContentIntent(deepLinkPendingIntent)
                .setColor(context.resources.getColor(R.color.primary))
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setOnlyAlertOnce(true)
                .setCustomContentView(contentRemoteViews)
                .setCustomBigContentView(bigContentRemoteViews)
                .setCustomHeadsUpContentView(headsUpRemoteViews)
                .setSound(soundUri)

            /*Channel Setting*/

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                notificationBuilder.priority = importance
            }

            /*Group Setting*/
            context.packageName

            val sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)

            // When the preference is missing or off, each notification becomes its own group,
            // keyed by its id. For example, id 42 gets group "42". When the preference is on, no
            // group key is set.
            if (sharedPreference == null || !sharedPreference.getBoolean("is_notification_grouping_active", false)) {
                notificationBuilder.setGroup(id.toString())
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                notificationBuilder.priority =
                    importance
            }

            try {
                // One branch also hides the timestamp, for that manufacturer except one listed
                // model. Both branches post at maximum priority under the same id.
                if (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true) &&
                    !Build.MODEL.equals("220733SI", ignoreCase = true)
                ) {
                    notificationBuilder.setShowWhen(false)
                    notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
                    context.packageName
                    val notification: Notification =
                        notificationBuilder.build()
                    NotificationHelper.notify(context, id, notification)

                } else {
                    notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
                    context.packageName
                    val notification: Notification = notificationBuilder.build()
                    NotificationHelper.notify(context, id, notification)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            context.packageName
        }

    }
}
