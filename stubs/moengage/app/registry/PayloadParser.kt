/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * Reads a campaign's payload JSON (see inapp.action.InAppServer) into the module's payload:
 * the primary container, its widgets with their styles, and each widget's actions as the
 * module's app/action/ classes (and the SDK's navigation and custom actions).
 */
package app.registry

import android.graphics.Color
import app.action.CallAction
import app.action.Condition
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
import app.messaging.model.ActionType
import app.messaging.model.LandingType
import app.messaging.model.ModalPosition
import inapp.campaign.Campaign
import inapp.model.Alignment
import inapp.model.RatingType
import inapp.model.ScreenOrientation
import inapp.model.TrackType
import inapp.model.WidgetType
import inapp.model.style.AnimationStyle
import inapp.model.style.ButtonTextStyle
import inapp.model.style.ContainerStyle
import inapp.model.style.FontStyle
import inapp.model.style.ViewStyle
import inapp.style.StyleDefinition
import org.json.JSONArray
import org.json.JSONObject
import sdkmodel.SdkInstance

object PayloadParser {
    /** The campaign's payload, or null when it cannot be read. */
    fun parse(sdkInstance: SdkInstance, campaign: Campaign): InAppCampaignPayload? = try {
        val data = campaign.data
        val json = data.payload
        val orientations = json.optJSONArray("orientations")
        InAppCampaignPayload(
            campaignId = data.name,
            campaignName = data.campaignName,
            templateType = data.templateType,
            dismissInterval = json.optLong("dismiss_interval", 0),
            campaignContext = InAppCampaignContext(data.name, json.optJSONObject("campaign_context") ?: JSONObject()),
            inAppType = json.optString("inapp_type", "NATIVE"),
            supportedOrientations = if (orientations == null) ScreenOrientation.values().toSet()
            else (0 until orientations.length()).map { ScreenOrientation.valueOf(orientations.getString(it).uppercase()) }.toSet(),
            deliveryType = data.deliveryType,
            inAppDelayObj = data.displayControl.delay,
            primaryContainer = json.optJSONObject("primary_container")?.let { container(it) },
            position = ModalPosition.valueOf(json.optString("position", "ANY"))
        )
    } catch (t: Throwable) {
        sdkInstance.logger.log(1, t) { "InApp_8.5.0_PayloadParser parse() : ${campaign.id}" }
        null
    }

    private fun container(json: JSONObject): ContainerPayload {
        val widgets = json.optJSONArray("widgets") ?: JSONArray()
        return ContainerPayload(
            json.optInt("id", 0),
            containerStyle(json.optJSONObject("style") ?: JSONObject()),
            (0 until widgets.length()).map { widget(widgets.getJSONObject(it)) },
            json.optBoolean("vertical", true)
        )
    }

    private fun widget(json: JSONObject): RatingWidgetPayload {
        val type = WidgetType.valueOf(json.getString("type"))
        val style = json.optJSONObject("style") ?: JSONObject()
        return RatingWidgetPayload(
            json.optInt("id", 0), type, json.optString("content"),
            StyleDefinition(if (type == WidgetType.BUTTON || type == WidgetType.TEXT || type == WidgetType.CLOSE_BUTTON) textStyle(style) else viewStyle(style)),
            json.optJSONArray("actions")?.let { actions(it) },
            json.optInt("max_rating", 5)
        )
    }

    private fun margin(json: JSONObject?) = MarginInfo(
        json?.optDouble("left", 0.0) ?: 0.0, json?.optDouble("right", 0.0) ?: 0.0,
        json?.optDouble("top", 0.0) ?: 0.0, json?.optDouble("bottom", 0.0) ?: 0.0
    )

    /** "#RRGGBB" or "#AARRGGBB". */
    private fun color(value: String?): ColorInfo? {
        if (value.isNullOrEmpty()) return null
        val c = Color.parseColor(value)
        return ColorInfo(Color.red(c), Color.green(c), Color.blue(c), Color.alpha(c) / 255f)
    }

    private fun border(json: JSONObject?) = json?.let {
        BorderInfo(color(it.optString("color")), it.optDouble("radius", 0.0), it.optDouble("width", 0.0))
    }

    private fun viewStyle(json: JSONObject) = ViewStyle(
        json.optDouble("height", -2.0), json.optDouble("width", 100.0), margin(json.optJSONObject("margin")),
        margin(json.optJSONObject("padding")), Alignment.valueOf(json.optString("alignment", "NONE")),
        color(json.optString("background")), border(json.optJSONObject("border"))
    )

    private fun textStyle(json: JSONObject) = ButtonTextStyle(
        json.optDouble("height", -2.0), json.optDouble("width", 100.0), margin(json.optJSONObject("margin")),
        margin(json.optJSONObject("padding")), Alignment.valueOf(json.optString("alignment", "NONE")),
        color(json.optString("background")), border(json.optJSONObject("border")),
        FontStyle(color(json.optString("color", "#000000")), json.optDouble("font_size", 16.0).toFloat()),
        null
    )

    private fun containerStyle(json: JSONObject) = ContainerStyle(
        json.optDouble("height", -2.0), json.optDouble("width", 80.0), margin(json.optJSONObject("margin")),
        margin(json.optJSONObject("padding")), Alignment.valueOf(json.optString("alignment", "CENTER")),
        color(json.optString("background", "#FFFFFF")), border(json.optJSONObject("border")),
        json.optJSONObject("animation")?.let { AnimationStyle(it.optInt("entry", -1), it.optInt("exit", -1)) }
    )

    private fun actions(array: JSONArray): List<Action> = (0 until array.length()).map { action(array.getJSONObject(it)) }

    private fun map(json: JSONObject?): Map<String, Any> =
        json?.keys()?.asSequence()?.associateWith { json.get(it) } ?: emptyMap()

    private fun action(json: JSONObject): Action {
        val type = ActionType.valueOf(json.getString("type"))
        return when (type) {
            ActionType.DISMISS -> DismissAction(type)
            ActionType.TRACK_DATA -> TrackAction(type, TrackType.valueOf(json.optString("track_type", "EVENT")),
                json.optString("value").ifEmpty { null }, json.optString("name").ifEmpty { null }, map(json.optJSONObject("attributes")))
            ActionType.NAVIGATE -> NavigationAction(type, LandingType.valueOf(json.optString("navigation_type", "SCREEN")),
                json.getString("value"), map(json.optJSONObject("kv_pairs")))
            ActionType.SHARE -> ShareAction(type, json.getString("content"))
            ActionType.COPY_TEXT -> CopyAction(type, json.optString("message").ifEmpty { null }, json.getString("content"))
            ActionType.CALL -> CallAction(type, json.getString("value"))
            ActionType.SMS -> SmsAction(type, json.getString("value"), json.optString("message"))
            ActionType.CUSTOM_ACTION -> CustomAction(type, map(json.optJSONObject("kv_pairs")))
            ActionType.CONDITION_ACTION -> {
                val conditions = json.getJSONArray("conditions")
                RatingCondition(type, (0 until conditions.length()).map {
                    val c = conditions.getJSONObject(it)
                    Condition(actions(c.optJSONArray("actions") ?: JSONArray()), c.getJSONObject("attribute"))
                }, json.getInt("widget_id"))
            }
            ActionType.USER_INPUT -> UserInputAction(type, RatingType.valueOf(json.optString("input_type", "RATING")),
                json.getInt("widget_id"), actions(json.optJSONArray("actions") ?: JSONArray()))
            ActionType.NAVIGATE_SETTINGS_NOTIFICATIONS, ActionType.REQUEST_NOTIFICATION_PERMISSION -> NotificationSettingsAction(type)
            ActionType.RATING_CHANGE -> RatingChangeAction(type, actions(json.optJSONArray("actions") ?: JSONArray()))
            ActionType.SET_TEXT -> SetTextAction(type, json.getInt("widget_id"))
        }
    }
}
