/*
 * Receives FCM data messages and passes each one through a chain of handlers. A message that
 * CleverTap's push handler accepts ends there. A non-silent MoEngage push is either drawn here
 * with Glide or handed to the MoEngage helper. Everything else becomes a NotificationPayload and
 * is dispatched by its id: -1 carries shared-preference updates, -31 posts a downtime Envelope on
 * EventBus, and any other id goes to NotificationHelper unless its id, or its sample group, is
 * among the 20 most recently stored values. NotificationBuildCallback reports each built
 * notification through the service's tracker. onNewToken stores a new token, clears the
 * per-provider update flags and asks the registrar and analytics manager to update.
 */
package get.lokal.matrimony.notification

import app.analytics.AnalyticsTracker.AnalyticsProvider
import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import app.AppInstance
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import com.clevertap.android.sdk.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.common.LocaleUtils
import dagger.hilt.EntryPoints
import app.analytics.params.AnalyticsEventBuilder
import firebase.MoEFireBaseHelper
import toast.ToastUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import notification.NotificationBuildListener
import lokal.libraries.common.notification.MoEngageNotificationData
import lokal.libraries.common.utils.IntListPrefs
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.SharedPrefUtil
import notifications.NotificationIconTarget
import notifications.NotificationHelper
import org.json.JSONObject
import app.push3.NotificationPayload
import com.clevertap.android.sdk.pushnotification.PushConstants
import com.clevertap.android.sdk.pushnotification.PushNotificationHandler
import push.PushHelper
import guard.GuardChecker
import app.payload.Envelope
import app.remote.repo.TokenRegistrar

class LokalFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * One tracker per service instance; NotificationBuildCallback uses it through its service
     * reference.
     */
    val analytics = AnalyticsTracker("notification_service")

    override fun attachBaseContext(base: Context) {
        // Wraps the context with the locale stored in selected_language so that resources load in
        // the user's chosen language; a missing value is passed on as "none".
        val language = PreferenceManager.getDefaultSharedPreferences(base)?.getString("selected_language", "none")
        val wrapper = LocaleUtils.wrapContextWithLocale(base, language ?: "none")
        super.attachBaseContext(ViewPumpContextWrapper.wrap(wrapper))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Messages without a data map are not handled here at all.
        if (remoteMessage.data.isEmpty()) {
            return
        }

        val context = applicationContext
        var extras: Bundle? = null
        // Copies every data entry into the bundle as a string. If copying throws, extras is set to
        // null and the CleverTap step is skipped.
        try {
            extras = Bundle()
            for ((key, value) in remoteMessage.data) {
                extras.putString(key, value)
            }
            Logger.d("PushProvider", PushConstants.FCM_LOG_TAG + "Found Valid Notification Message ")
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger.d(
                "PushProvider",
                PushConstants.FCM_LOG_TAG + "Invalid Notification Message ",
                t
            )
            extras = null
        }
        extras?.let {
            // The extra keys are added before the bundle goes to CleverTap; an nh_source value set
            // by the sender is kept.
            it.putString("wzrk_pn_h", "true")
            if (!it.containsKey("nh_source")) {
                it.putString("nh_source", "FcmMessageListenerService")
            }
            // A true result means CleverTap's handler took the message, so nothing else is done
            // with it.
            if (PushNotificationHandler.getPushNotificationHandler().onMessageReceived(
                    context,
                    it,
                    PushConstants.PushType.FCM.toString()
                )
            ) {
                return
            }
        }

        val data = remoteMessage.data
        // Missing or non-numeric fields fall back to defaults: -1 for the ids and style,
        // "Recommendation" for the channel, 4 for importance and empty strings for the rest. A
        // notification_id of "abc" becomes -1 and so lands in the shared-preference branch.
        val notificationId = data["notification_id"]?.toIntOrNull() ?: -1
        val sampleNotificationGroupId = data["sample_notification_group_id"]?.toIntOrNull() ?: -1
        // Only the exact string "1" turns grouping on.
        val isGrouped = "1" == data["grouping"]
        val uri = data["uri"].orEmpty()
        val title = data["title"].orEmpty()
        val body = data["body"].orEmpty()
        val styledTitle = data["styled_title"].orEmpty()
        val styledBody = data["styled_body"].orEmpty()
        val personalizedTitle = data["personalized_title"].orEmpty()
        val personalizedStyledTitle = data["personalized_styled_title"].orEmpty()
        val imageUrl = data["image_url"].orEmpty()
        val actionButtons = data["action"].orEmpty()
        val versionPayload = data["version_payload"].orEmpty()
        val styleId = data["type"]?.toIntOrNull() ?: -1
        val channel = data["channel"] ?: "Recommendation"
        val importance = data["importance"]?.toIntOrNull() ?: 4
        val payloadType = data["payload_type"] ?: ""
        val payload = data["data_payload"] ?: ""

        val notification = NotificationPayload(
            notificationId, sampleNotificationGroupId, isGrouped, uri, title, body,
            styledTitle, styledBody, personalizedTitle, personalizedStyledTitle, imageUrl,
            actionButtons, versionPayload, styleId, channel, importance, payloadType, payload
        )

        // Non-silent MoEngage pushes are handled here; silent ones continue below.
        val pushHelper = PushHelper.getInstance()
        if (pushHelper.isFromMoEngagePlatform(remoteMessage.data)
            && !PushHelper.getInstance().isSilentPush(remoteMessage.data)
        ) {
            val moEngageData = remoteMessage.data
            val campaignId = moEngageData["gcm_campaign_id"] ?: ""
            val application = AppInstance.application
            // The Hilt entry point needs the Application, so the lookup is skipped while
            // AppInstance.application is null.
            val entryPoint = if (application != null) {
                EntryPoints.get(application, AnalyticsProvider::class.java)
            } else {
                null
            }
            if (entryPoint != null) {
                val manager = entryPoint.tracker
                // The MoEngage tracker is set up and added to the manager's trackers only when a
                // manager exists, its token passes ToastUtils.isValid, and GuardChecker reports no
                // block.
                if (manager != null && ToastUtils.isValid(manager.token) && !GuardChecker.isBlocked()) {
                    val moEngageTracker = manager.moEngageTracker()
                    moEngageTracker.initializeMoEngage()
                    moEngageTracker.setUserAttributes()
                    manager.trackers.add(moEngageTracker)
                }
            }
            if (campaignId.isNotEmpty()) {
                val campaignBundle = Bundle()
                if (campaignId.isNotEmpty()) {
                    campaignBundle.putString("moengage_campaign_id", campaignId)
                }
                analytics.logCategoryEvent("notification_built", "notification_moengage", campaignBundle)
            }
            // A MoEngage push that has no moeFeatures key but does carry action buttons is drawn
            // by this app: the image loads as a bitmap and NotificationIconTarget builds the
            // notification. Parse or load failures are recorded in Crashlytics. Every other
            // MoEngage push goes to the MoEngage helper.
            if (moEngageData["moeFeatures"] == null && actionButtons.isNotEmpty()) {
                try {
                    val notificationData = MoEngageNotificationData.MoEngageNotificationJsonParser.parse(JSONObject(moEngageData))
                    val moEngageNotificationId = notificationData.notificationId
                    Glide.with(applicationContext).asBitmap().load(notificationData.gcmImageUrl)
                        .into(NotificationIconTarget(applicationContext, notificationData, moEngageNotificationId))
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                MoEFireBaseHelper.getInstance().passPushPayload(applicationContext, moEngageData)
            }
            return
        }

        // Id -1, which is also the default for a missing or unparseable id, shows nothing. Its
        // data is applied to shared preferences only when payload_type equals
        // payload_type_shared_pref, ignoring case, and the payload is not empty.
        if (notification.id == -1) {
            if (notification.payloadType.isNotEmpty() && notification.payloadType.equals("payload_type_shared_pref", ignoreCase = true)) {
                val payloadType = notification.payloadData
                if (payloadType.isNotEmpty()) {
                    SharedPrefUtil.parseSharedPrefPayload(payloadType, this)
                }
            }
        } else if (notification.id == -31) {
            // A downtime notice is posted as an Envelope carrying the style type as a string; no
            // notification is built for it.
            EventBus.getDefault().post(
                Envelope(
                    -1,
                    "downtime_notif_received",
                    notification.type.toString()
                )
            )
        } else {
            val notifSampleId = notification.groupId
            val prevNotifStore = IntListPrefs(this)
            val prevNotifIds = prevNotifStore.getIntList("prev_notifs")
            // A repeated id drops the message. Only positive ids are stored, so any other id, such
            // as -5, is never deduplicated. With 20 ids already stored, the oldest is removed
            // before the new one is added, so the 21st id pushes out the first.
            if (!prevNotifIds.contains(notification.id)) {
                // Only the 20 most recent ids are remembered.
                if (notification.id > 0) {
                    if (prevNotifIds.size == 20) {
                        prevNotifIds.removeAt(0)
                    }
                    prevNotifIds.add(notification.id)
                    prevNotifStore.putIntList(prevNotifIds, "prev_notifs")
                }
                var canShowNotification = true
                // A sample group of -1 means no group. A group that is already stored blocks the
                // notification, even though its new id was just recorded above. New positive
                // groups are stored in the same way, with the same limit of 20.
                if (notifSampleId != -1) {
                    val prevSampleStore = IntListPrefs(this)
                    val prevNotifSampleIds = prevSampleStore.getIntList("prev_notifs_sample_groups")
                    if (prevNotifSampleIds.contains(notifSampleId)) {
                        canShowNotification = false
                    } else {
                        if (notifSampleId > 0) {
                            if (prevNotifSampleIds.size == 20) {
                                prevNotifSampleIds.removeAt(0)
                            }
                            prevNotifSampleIds.add(notifSampleId)
                            prevSampleStore.putIntList(prevNotifSampleIds, "prev_notifs_sample_groups")
                        }
                    }
                }
                if (canShowNotification) {
                    try {
                        var badge = ""
                        try {
                            val jsonObject = JSONObject(remoteMessage.data)
                            badge = jsonObject["badge"] as String
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val _context: Context = applicationContext
                        // The callback keeps the RemoteMessage so its delivered and original
                        // priority can be logged once the notification is built.
                        val notificationListener = NotificationBuildCallback(remoteMessage , this@LokalFirebaseMessagingService)
                        NotificationHelper.handleMessage(
                            _context,
                            notification,
                            notificationListener
                        )
                    } catch (e: Exception) {
                        // On failure, the full data map is written to the Crashlytics log and sent
                        // in a notification_build_failed event, and then the exception itself is
                        // recorded.
                        remoteMessage.data?.let {
                            val err = "Failed to create notification: $it"
                            FirebaseCrashlytics.getInstance().log(err)
                            val bundle = AnalyticsEventBuilder().apply { setErrorMessage(err) }.bundle
                            analytics.logCategoryEvent("notification_build_failed", "notification", bundle)
                        }
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // An empty token changes nothing.
        if(token.isNotEmpty()) {
            analytics.logCategoryEvent("splash_token_success", "messaging_service",
                AnalyticsEventBuilder().apply { setSource("refresh") }.bundle)
            PreferenceUtils.putString(this, "unique_token", token)
            // After the new token is stored, the update flags for each provider are cleared.
            PreferenceUtils.putBoolean(this, "is_firebase_token_updated", false)
            PreferenceUtils.putBoolean(this, "is_firebase_token_updated_in_clevertap", false)
            PreferenceUtils.putBoolean(this, "is_firebase_token_updated_in_moengage", false)
            PreferenceUtils.putBoolean(this, "is_firebase_token_updated_to_adjust", false)
            // The registrar refresh runs only when a non-empty lokal_token is stored; a missing
            // value counts as empty.
            if (PreferenceUtils.getStringOrDefault(this, "lokal_token", "").isNotEmpty()) {
                TokenRegistrar.getInstance().refreshToken("messaging_service")
            }
            val application = AppInstance.application
            val entryPoint = if (application != null) {
                EntryPoints.get(application, AnalyticsProvider::class.java)
            } else {
                null
            }
            // If the application, the entry point or its tracker is null, no update is made.
            entryPoint?.tracker?.updateFirebaseToken()
        }
    }

    /**
     * NotificationHelper calls this listener back, either once a notification is built or with a
     * payload that could not be turned into one.
     */
    class NotificationBuildCallback(val message: RemoteMessage, val service: LokalFirebaseMessagingService) : NotificationBuildListener {

        override fun onNotificationBuilt(
            eventData: Bundle?,
            isPersonalised: Boolean?,
            imageDownloadStatus: Boolean?,
        ) {
            // A null isPersonalised is reported as "false".
            val isPersonalized = if (isPersonalised == true) "true" else "false"
            val analyticsBundle = AnalyticsEventBuilder().withBundle(eventData).setIsPersonalized(isPersonalized).setDeliveredPriority(message.priority.toString()).setOriginalPriority(message.originalPriority.toString()).build()
            // The event label comes from imageDownloadStatus; null counts as without an image.
            service.analytics.logCategoryEvent("notification_built", (if (imageDownloadStatus == true) "notification_with_image" else  "notification_without_image"), analyticsBundle)
        }

        override fun onPayloadReceived(payload: NotificationPayload) {
            // Here a payload that was not shown is only written to the Crashlytics log.
            FirebaseCrashlytics.getInstance().log("Notification intent invalid with payload : $payload")
        }
    }
}
