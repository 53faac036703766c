/*
 * Turns a push payload into a posted Android notification. handleMessage prepares the payload: it
 * picks a type string from reserved ids, sets the group id, and chooses the title and body. It
 * then either hands the payload to a Glide bitmap target or calls showNotification directly
 * without images. showNotification builds the launch intent and, if no activity resolves it,
 * returns the payload through the callback's onPayloadReceived; otherwise it reports through
 * onNotificationBuilt, assembles RemoteViews with createExpandedView or createCollapsedView, and
 * posts through notify. Grouped payloads also post a group summary and keep a comma-separated list
 * of child ids in preferences under one key per group.
 */
package notifications

import ui.LocaleCompat
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.preference.PreferenceManager
import android.text.Html
import android.util.TypedValue
import android.widget.RemoteViews
import navigation.NavigationHelper
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import get.lokal.matrimony.R
import get.lokal.matrimony.notification.LokalFirebaseMessagingService.NotificationBuildCallback
import notification.NotificationBuildListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import lokal.libraries.common.utils.NotificationUtils
import lokal.libraries.common.utils.putExtraIfNotEmpty
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.ResourceUtils
import app.push3.NotificationPayload
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

object NotificationHelper {
    private val TAG = "debug_lokal : " + NotificationHelper::class.java.simpleName

    /**
     * Builds a RemoteViews from the given layout id with the HTML-parsed title as heading; imageId
     * names the view in that layout that receives bitmapImage, while bitmapBigIcon always goes to
     * notif_expanded_big_icon_img.
     */
    fun createExpandedView(context: Context, id: Int, title: String, body: String, imageId: Int, bitmapImage: Bitmap?, bitmapBigIcon: Bitmap?): RemoteViews {
        val notificationLayout = RemoteViews(context.packageName, id)

        notificationLayout.setTextViewText(R.id.notif_expanded_heading_txt, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))

        val mPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val language = mPrefs?.getString("selected_language", "none") ?: "none"
        val config = Configuration(context.resources.configuration)
        val locale = Locale(language)
        config.setLocale(locale)
        // Fixing font scale at 1 makes the heading dimension resolve to the same pixel size
        // whatever text size the user has chosen, while the locale from the "selected_language"
        // preference still selects language-specific resources.
        val fontScale = 1f
        config.fontScale = fontScale

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            LocaleCompat.applyLocales(config)
        }

        // Heading size is resolved in the selected language with a fixed font scale
        val localizedContext = context.createConfigurationContext(config)
        // The size is read in whole pixels from the reconfigured context and applied with
        // COMPLEX_UNIT_PX, so the view does not scale it a second time.
        val size = localizedContext.resources.getDimensionPixelSize(R.dimen.text_size_13).toFloat()
        notificationLayout.setTextViewTextSize(R.id.notif_expanded_heading_txt, TypedValue.COMPLEX_UNIT_PX, size)

        // A null bitmap leaves the image the layout itself defines.
        if (bitmapImage != null)
            notificationLayout.setImageViewBitmap(imageId, bitmapImage)

        if (bitmapBigIcon != null)
            notificationLayout.setImageViewBitmap(R.id.notif_expanded_big_icon_img, bitmapBigIcon)

        return notificationLayout
    }

    /**
     * Small layout with only the heading text, written to the same heading view id the expanded
     * layouts use.
     */
    fun createCollapsedView(context: Context, title: String): RemoteViews {
        val notificationLayout = RemoteViews(context.packageName, R.layout.layout_small_notification)

        notificationLayout.setTextViewText(R.id.notif_expanded_heading_txt, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
        return notificationLayout
    }

    fun showNotification(context: Context, bitmapImage: Bitmap?, bitmapBigIcon: Bitmap?, type: String, isPersonalized: Boolean, isDefaultView: Boolean, bodyData: NotificationPayload, oldNotificationBuilder: NotificationBuildListener) {
        // The channel is created before anything is posted on it.
        NotificationUtils.createChannel(context, bodyData.channel)

        val oIntent = Intent()
        oIntent.putExtra("channel", bodyData.channel)
        oIntent.putExtra("importance", bodyData.importance)
        oIntent.putExtra("notification_id_extra", bodyData.id)
        oIntent.putExtra("is_source_notification", true)
        oIntent.putExtra("is_personalized", isPersonalized)
        if (bodyData.action.isNotEmpty()) {
            oIntent.action = bodyData.action
            oIntent.putExtra("action", bodyData.action)
        } else {
            // An empty payload action falls back to this fixed action, and then no "action" extra
            // is added.
            oIntent.action = "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PROFILE"
        }
        oIntent.putExtraIfNotEmpty("uri", bodyData.uri)
        oIntent.putExtraIfNotEmpty("notification_type", type)
        // Same condition as the grouped branch further down, so the group extra is present exactly
        // when a summary will be posted.
        if (bodyData.isGrouped && bodyData.groupId != -1) {
            oIntent.putExtra("group_notif_id_extra", bodyData.groupId)
        }

        /**
         * If no activity can handle the intent, the payload is handed back to the callback.
         */
        if (!NavigationHelper.canResolve(context, oIntent)) {
            // Returning here posts nothing; the callback receives the already prepared payload.
            val jobRescheduler = oldNotificationBuilder
            jobRescheduler.onPayloadReceived(bodyData)
            return
        }

        // The value named channelId is the analytics bundle, built with "-1" for the two middle
        // arguments, and it is only passed to onNotificationBuilt.
        val channelId =
            NotificationUtils.buildAnalyticsBundle(context, bodyData.id.toString(), "-1", "-1", bodyData.channel, bodyData.importance, type)
        val builder = oldNotificationBuilder
        builder.onNotificationBuilt(channelId, isPersonalized, isDefaultView)

        // The request code is the notification id, so different ids get separate PendingIntents,
        // while FLAG_UPDATE_CURRENT makes a repeated id replace the extras of the earlier one;
        // FLAG_IMMUTABLE is needed when targeting Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context, // context
            bodyData.id, // request code
            oIntent, // intent
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE // flag
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The merged title is written back into the payload, so the group summary title further
        // down also carries the body text.
        bodyData.title = buildTitle(context, bodyData.title, bodyData.body)

        // Built only when isDefaultView is false; it then serves as content, big and heads-up view
        // at once.
        var collapsedView: RemoteViews? = if (!isDefaultView) {
            // Create a custom collapsedView notification layout
           createCollapsedView(context, bodyData.title)
        } else
            null

        // Expanded and big views use the same layout and images but are two separate RemoteViews
        // instances; the heads-up view puts bitmapImage into notif_head_big_icon_img instead.
        val notifLayoutExpanded: RemoteViews? = if (isDefaultView) {
            // Create a custom expanded notification layout
            createExpandedView(
                context,
                R.layout.layout_big_notification,
                bodyData.title,
                bodyData.body,
                R.id.notif_expanded_banner_img,
                bitmapImage,
                bitmapBigIcon
            )
        } else
            collapsedView

        val notifLayoutHead: RemoteViews? = if (isDefaultView) {
            // Create a custom heads up notification layout
            createExpandedView(
                context,
                R.layout.layout_heads_up_notification,
                bodyData.title,
                bodyData.body,
                R.id.notif_head_big_icon_img,
                bitmapImage,
                bitmapBigIcon
            )
        } else
            collapsedView

        val notifLayoutBig: RemoteViews? = if (isDefaultView) {
            // Create a custom big notification layout
            createExpandedView(
                context,
                R.layout.layout_big_notification,
                bodyData.title,
                bodyData.body,
                R.id.notif_expanded_banner_img,
                bitmapImage,
                bitmapBigIcon
            )
        } else
            collapsedView

        val iBuilder = NotificationCompat.Builder(context, context.packageName + "_" + bodyData.channel)
        // An empty title leaves the content title unset.
        if (bodyData.title.isNotEmpty()) {
            iBuilder.setContentTitle(bodyData.title)
        }
        iBuilder.setContentIntent(pendingIntent)
        iBuilder.setColor(context.resources.getColor(R.color.colorPrimary))
        iBuilder.setSmallIcon(R.drawable.ic_notification)
        iBuilder.setDefaults(1)
        iBuilder.setOnlyAlertOnce(true)
        iBuilder.setAutoCancel(true)
        iBuilder.setCategory("status")

        // Without the default view all three custom views fall back to the collapsed layout
        iBuilder.setCustomContentView(notifLayoutExpanded)
        iBuilder.setCustomBigContentView(notifLayoutBig)
        iBuilder.setCustomHeadsUpContentView(notifLayoutHead)

        iBuilder.setSound(defaultSoundUri)

        // From API 26 the channel's importance controls alerting, so the payload importance is
        // mapped to a priority only on 25 and below; in the non-grouped branch this priority is
        // then overwritten.
        if (Build.VERSION.SDK_INT <= 25)
            iBuilder.priority = NotificationUtils.mapCode(bodyData.importance)

        // With grouping inactive, each notification gets its own id as group key; the grouped
        // branch below replaces this key with the group id.
        if (!PreferenceUtils.getBoolean(context, "is_notification_grouping_active", false))
            iBuilder.setGroup(bodyData.id.toString())

        val packageName = context.packageName
        try {
            // The child notification moves into the group keyed by groupId, and a summary is
            // posted under id groupId. oIntent is changed after the child PendingIntent was
            // created, so only the summary's intent carries groupId as notification_id_extra.
            if (bodyData.isGrouped && bodyData.groupId != -1) {
                iBuilder.setGroup(bodyData.groupId.toString())

                oIntent.putExtra("notification_id_extra", bodyData.groupId)

                val pendingIntentGrouped = PendingIntent.getActivity(
                    context, // context
                    bodyData.groupId, // request code
                    oIntent, // intent
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE // flag
                )

                val groupedMsgBuilder = NotificationCompat.Builder(context, "${context.packageName}_${bodyData.channel}")
                groupedMsgBuilder.setContentIntent(pendingIntentGrouped)
                groupedMsgBuilder.setSmallIcon(R.drawable.ic_notification)
                groupedMsgBuilder.setColor(context.resources.getColor(R.color.colorPrimary))
                groupedMsgBuilder.priority = -1
                groupedMsgBuilder.setGroup(bodyData.groupId.toString())
                groupedMsgBuilder.setContentTitle(bodyData.title)
                groupedMsgBuilder.setGroupSummary(true)
                groupedMsgBuilder.setContentText(bodyData.body)
                // One preference entry per group, e.g. group 42 uses
                // "matrimony_grouped_notif_id_42".
                val PREF_KEY_GROUP_NOTIF_IDS: String =
                    "matrimony_grouped_notif_id_" + bodyData.groupId
                val savedIds = PreferenceUtils.getString(
                    context, PREF_KEY_GROUP_NOTIF_IDS, ""
                )
                // Saved ids are only kept while the group summary is still shown
                var idsStr = ""
                // Saved ids are kept only while a notification with the group id is active.
                // Example: with saved "101,102" and the summary still shown, id 103 gives
                // "101,102,103"; if the summary was dismissed, it restarts as "103".
                if (savedIds.isNotEmpty()) {
                    val notifManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val activeNotifs = notifManager.activeNotifications
                    for (n in activeNotifs) {
                        if (n.id == bodyData.groupId) {
                            idsStr = savedIds
                            break
                        }
                    }
                }
                if (idsStr.isEmpty()) {
                    idsStr = bodyData.id.toString()
                } else
                    idsStr = idsStr + "," + bodyData.id
                PreferenceUtils.putString(
                    context,
                    PREF_KEY_GROUP_NOTIF_IDS,
                    idsStr
                )

                // The child is posted before the summary, and both use the same group key.
                notify(context, bodyData.id, iBuilder.build())
                notify(context, bodyData.groupId, groupedMsgBuilder.build())
            } else {
                val mManufacturer = Build.MANUFACTURER
                val mModel = Build.MODEL
                // Xiaomi devices other than the one excluded model post without a timestamp; both
                // paths set the same priority value.
                if (mManufacturer.equals("xiaomi", ignoreCase = true) && !mModel.equals(
                        "220733SI",
                        ignoreCase = true
                    )
                ) {
                    iBuilder.setShowWhen(false)
                    iBuilder.priority = 2
                    notify(context, bodyData.id, iBuilder.build())
                } else {
                    iBuilder.priority = 2
                    notify(context, bodyData.id, iBuilder.build())
                }
            }
        } catch (ex: Exception) {
            // Any exception thrown while grouping or posting is reported to Crashlytics and
            // printed, and the method returns normally; a child posted before the failure stays
            // visible.
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(ex)
            ex.printStackTrace()
        }
    }

    fun handleMessage(context: Context, bodyData: NotificationPayload, oldNotificationBuilder: NotificationBuildCallback) {
        // Ids -13 to -10 map to fixed type strings, and any other id gives "-1"; this must run
        // before a grouped payload's id is replaced below.
        val type: String = when (bodyData.id) {
            -13 -> "new_match"
            -12 -> "request_received"
            -11 -> "verification_fail"
            -10 -> "profile_verified"
            else -> "-1"
        }

        // A grouped payload keeps its original id as the group (summary) id, and a non-grouped one
        // gets 0.
        bodyData.groupId = if (bodyData.isGrouped) bodyData.id else 0

        if (bodyData.isGrouped) {
            // The new child id is the current day and time as digits, e.g. the 5th at 14:03:09
            // gives "05140309", which parses to 5140309. The largest possible value, 31235959,
            // fits in an Int.
            val pattern = SimpleDateFormat("ddHHmmss", Locale.ENGLISH)
            val stringDate = pattern.format(Date())
            bodyData.id = stringDate.toInt()
        }

        // The first non-empty of: title key, alternative title key, default title
        var titleTmp = bodyData.title
        // personalizedTitle and styledPersonalizedTitle are string resource names resolved through
        // ResourceUtils, whereas styledTitle is used as literal text.
        val _title = if (bodyData.personalizedTitle.length > 0) ResourceUtils.getStringByName(context, bodyData.personalizedTitle)!! else ""
        if (_title.isNotEmpty()) {
            titleTmp = _title
        } else {
            val _title2 = if (bodyData.styledPersonalizedTitle.length > 0) ResourceUtils.getStringByName(context, bodyData.styledPersonalizedTitle)!! else ""
            if (_title2.isNotEmpty()) {
                titleTmp = _title2
            } else if (bodyData.styledTitle.length > 0) {
                titleTmp = bodyData.styledTitle
            }
        }
        // True whenever any alternative changed the title; a resource string equal to the original
        // title counts as not personalized.
        val isPersonalized = titleTmp != bodyData.title
        bodyData.title = titleTmp

        val text: String
        // styledBody, when non-empty, replaces the plain body for both the views and the summary
        // text.
        if (bodyData.styledBody.isNotEmpty()) {
            val str = bodyData.styledBody
            text = str
        } else {
            text = bodyData.body
        }
        bodyData.body = text

        // With an image URL, showing the notification is left to PushImageTarget. Without one,
        // there are no bitmaps and isDefaultView is false, so the collapsed layout fills every
        // view.
        if (bodyData.imageUrl.length > 0) {
            val request = Glide.with(context).asBitmap().load(bodyData.imageUrl)
            request.into(
                PushImageTarget(
                    context,
                    bodyData,
                    type,
                    isPersonalized,
                    oldNotificationBuilder
                )
            )
        } else
            showNotification(context, null, null, type, isPersonalized, false, bodyData, oldNotificationBuilder)
    }

    /**
     * Joins title and body into one line: a title that already ends in one of the listed marks
     * just gets a space, otherwise a separator is chosen by the stored language.
     */
    fun buildTitle(context: Context, _title: String, body: String): String {
        var st = _title
        // An empty body returns the title unchanged and untrimmed.
        if (body.length > 0) {
            // Trimming first lets a title like "Hi! " still be recognised as ending in "!".
            val s = _title.trim { it <= ' ' }

            val suffixTitleList = ArrayList<String>()
            suffixTitleList.add(".")
            suffixTitleList.add("?")
            suffixTitleList.add(",")
            suffixTitleList.add("!")
            suffixTitleList.add("|")

            for (i in suffixTitleList.indices) {
                if (s.endsWith(suffixTitleList[i], false)) {
                    return "${s} $body"
                }
            }

            val mPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            val language = mPrefs?.getString("selected_language", "none") ?: "none"

            // Example: title "New match" and body "See profile" give "New match| See profile" for
            // "bn" or "hi" and "New match. See profile" for any other value, including the "none"
            // default.
            st = if (language == "bn" || language == "hi") "$s| $body"
            else "$s. $body"
        }

        return st
    }

    /**
     * Post a notification to be shown in the status bar. If a notification with
     * the same tag and id has already been posted by your application and has not
     * yet been canceled, it will be replaced by the updated information.

     * @param context A context.
     * @param id An identifier for this notification.  The pair (tag, id) must
     * be unique within your application.
     * @param notification A [Notification] object describing what to
     * show the user. Must not be null.
     */
    fun notify(context: Context, id: Int, notification: Notification) {
        // A null tag means a later call with the same id replaces this notification, which is how
        // the group summary is updated on each grouped message.
        NotificationManagerCompat.from(context).notify(null, id, notification)
    }
}
