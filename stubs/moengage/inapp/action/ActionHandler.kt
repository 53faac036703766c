/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * Runs the actions of a tapped in-app campaign widget (the module's app/action/ classes and the
 * SDK's navigation and custom actions) on the current activity: dismiss, navigate to a screen or
 * deep link, share, copy, call, SMS, track an event or attribute, a rating's conditions and user
 * input, setting a widget's text, the notification settings and the app's custom action.
 */
package inapp.action

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import app.action.CallAction
import app.action.CopyAction
import app.action.DismissAction
import app.action.NotificationSettingsAction
import app.action.RatingChangeAction
import app.action.RatingCondition
import app.action.SetTextAction
import app.action.ShareAction
import app.action.SmsAction
import app.action.TrackAction
import app.action.UserInputAction
import app.messaging.action.Action
import app.messaging.action.CustomAction
import app.messaging.action.NavigationAction
import app.messaging.model.LandingType
import app.registry.CampaignPayload
import app.triggers.ConditionEvaluator
import core.EventProperties
import inapp.model.TrackType
import org.json.JSONObject
import sdkcore.SdkFacade
import sdkmodel.AttributionInfo
import sdkmodel.SdkInstance

class ActionHandler(private val activity: Activity, private val sdkInstance: SdkInstance) {

    fun executeAction(inAppView: View, payload: Any?, action: Action) {
        val campaign = payload as CampaignPayload
        when (action) {
            is DismissAction -> InAppModuleHelper.getController(sdkInstance).cacheHelper.dismiss(activity, inAppView, campaign, "dismiss")
            is NavigationAction -> navigate(action)
            is ShareAction -> activity.startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, action.shareText), ""))
            is CopyAction -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("coupon code", action.textToCopy))
                Toast.makeText(activity, action.message ?: "Copied", Toast.LENGTH_SHORT).show()
            }
            is CallAction -> activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${action.phoneNumber}")))
            is SmsAction -> activity.startActivity(
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${action.phoneNumber}")).putExtra("sms_body", action.message))
            is TrackAction -> track(action, campaign, action.value)
            is RatingCondition -> {
                val rating = (inAppView.findViewWithTag<View>("moe_widget_${action.widgetId}") as? RatingBar)?.rating ?: return
                val attributes = JSONObject().put("rating", rating.toDouble())
                action.conditions.filter { ConditionEvaluator.matches(attributes, it.conditionAttribute) }
                    .forEach { condition -> condition.actions.forEach { executeAction(inAppView, payload, it) } }
            }
            is UserInputAction -> {
                val rating = (inAppView.findViewWithTag<View>("moe_widget_${action.widgetId}") as? RatingBar)?.rating ?: return
                action.actions.forEach {
                    if (it is TrackAction) track(it, campaign, rating.toString()) else executeAction(inAppView, payload, it)
                }
            }
            is RatingChangeAction -> {
                sdkInstance.logger.log { ActionHandlerRatingLog(this).invoke() }
                action.actions.forEach { executeAction(inAppView, payload, it) }
            }
            is SetTextAction -> {
                sdkInstance.logger.log { ActionHandlerSetTextLog(this).invoke() }
                (inAppView.findViewWithTag<View>("moe_widget_${action.widgetId}") as? TextView)?.text = action.content
            }
            is NotificationSettingsAction -> activity.startActivity(notificationSettings())
            is CustomAction -> InAppModuleHelper.getState(sdkInstance).clickActionListener?.onClick(action.keyValuePairs)
            else -> sdkInstance.logger.log { ActionHandlerNonSetTextLog(this, campaign).invoke() }
        }
    }

    /** A screen is an intent action of the app or an activity class; a link opens as a view intent. */
    private fun navigate(action: NavigationAction) {
        val intent = when (action.navigationType) {
            LandingType.SCREEN -> runCatching { Class.forName(action.navigationUrl) }.getOrNull()
                ?.takeIf { Activity::class.java.isAssignableFrom(it) }
                ?.let { Intent(activity, it) } ?: Intent(action.navigationUrl).setPackage(activity.packageName)
            LandingType.DEEP_LINKING, LandingType.RICH_LANDING -> Intent(Intent.ACTION_VIEW, Uri.parse(action.navigationUrl))
        }
        action.keyValuePairs.forEach { (key, value) -> intent.putExtra(key, value.toString()) }
        activity.startActivity(intent)
    }

    private fun track(action: TrackAction, campaign: CampaignPayload, value: String?) {
        val context = activity.applicationContext
        val tracking = SdkFacade.holderFor(sdkInstance).trackingHandler
        when (action.trackType) {
            TrackType.EVENT -> {
                val properties = EventProperties()
                action.attributes.forEach { (key, v) -> properties.addAttribute(v, key) }
                value?.let { properties.addAttribute(it, "value") }
                properties.addAttribute(campaign.campaignId, "campaign_id")
                tracking.trackEvent(context, action.name ?: return, properties)
            }
            TrackType.USER_ATTRIBUTE -> tracking.trackAttribute(context, AttributionInfo(action.name, value, "general"))
        }
    }

    private fun notificationSettings(): Intent =
        if (Build.VERSION.SDK_INT >= 26) Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        else Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("app_package", activity.packageName)
            .putExtra("app_uid", activity.applicationInfo.uid)
}

/** The app's listener of custom actions (their key-value pairs). */
fun interface ClickActionListener {
    fun onClick(keyValuePairs: Map<String, Any>)
}
