/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The payload of a push the SDK renders, read from the keys of the push's data: its text, image,
 * action buttons and, under moeFeatures, its add-on features and the rich template (richPush).
 */
package app.push2

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

class Payload(val payload: Bundle) {
    val campaignId: String = payload.getString("gcm_campaign_id").orEmpty()
    internal val text = NotificationText(
        payload.getString("gcm_title").orEmpty(),
        payload.getString("gcm_alert").orEmpty(),
        payload.getString("gcm_subtext").orEmpty()
    )
    val largeIconUrl: String? = payload.getString("gcm_image_url")?.takeIf { it.isNotBlank() }
    private val features = payload.getString("moeFeatures")?.let { JSONObject(it) } ?: JSONObject()
    val config = AddOnFeatures(
        features.optBoolean("isHtmlEnabled"),
        payload.getString("moe-html") == "true",
        features.optLong("autoDismiss", -1)
    )

    /** The rich template, or null for a plain push. */
    val richPush: JSONObject? = features.optJSONObject("richPush")
    val actionButtons: List<ActionButton> = payload.getString("gcm_actions")?.let { JSONArray(it) }?.let { array ->
        (0 until array.length()).map { array.getJSONObject(it) }
            .map { ActionButton(it.getString("action_title"), it.getString("action_id"), it.toString()) }
    } ?: emptyList()

    /** The drawer id: one notification a campaign. */
    val notificationId: Int get() = campaignId.hashCode()

    override fun toString() = "Payload(campaignId=$campaignId, text=$text, template=${richPush?.optString("type")})"
}

/** autoDismissTime is in seconds since the epoch; -1 when the push has none. */
class AddOnFeatures(val isHtmlEnabled: Boolean, val isHtmlPayload: Boolean, val autoDismissTime: Long)

/** One button: its title, id and the action it runs, as JSON (see pushlistener.PushListener). */
class ActionButton(val title: String, val actionId: String, val action: String)
