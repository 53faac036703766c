/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * An in-app campaign as the SDK's meta sync delivers it: its meta (id, name, priority, expiry,
 * template, delivery type, display rules and controls, trigger) and its local display state.
 * fromJson reads the server's JSON for one campaign.
 */
package inapp.campaign

import org.json.JSONObject

/** Where a campaign may show: one screen (an activity class name; null is any) and contexts. */
class DisplayRules(val screenName: String?, val contexts: Set<String>)

/**
 * How often a campaign may show: at most [maxTimes] (0 is no limit), [minDelay] seconds apart, and
 * [delay] seconds after it qualifies (-1 is at once).
 */
class DisplayControl(val maxTimes: Long, val minDelay: Long, val delay: Long)

/** The trigger of a SMART campaign: the JSON the trigger evaluator builds its path from. */
class TriggerAttributes(val json: JSONObject)

class CampaignData(
    /** The campaign id. */
    val name: String,
    val campaignName: String,
    val priority: Long,
    /** Epoch seconds after which the campaign is no longer shown. */
    val expiryTime: Long,
    val templateType: String,
    /** GENERAL or SMART. */
    val deliveryType: String,
    val rules: DisplayRules,
    val displayControl: DisplayControl,
    val attributes: TriggerAttributes?,
    /** The campaign's payload JSON, fetched when it is shown. */
    val payload: JSONObject
) {
    /** The expiry in epoch seconds, as the trigger evaluator takes it. */
    val delaySeconds get() = expiryTime

    override fun toString() = "CampaignData(name=$name, campaignName=$campaignName, deliveryType=$deliveryType, screen=${rules.screenName})"

    companion object {
        fun fromJson(json: JSONObject): CampaignData {
            val rules = json.optJSONObject("display_rules") ?: JSONObject()
            val contexts = rules.optJSONArray("contexts")
            val control = json.optJSONObject("display_control") ?: JSONObject()
            return CampaignData(
                name = json.getString("campaign_id"),
                campaignName = json.optString("campaign_name", json.getString("campaign_id")),
                priority = json.optLong("priority", 0),
                expiryTime = json.optLong("expiry_time", Long.MAX_VALUE / 1000),
                templateType = json.optString("template_type", "POP_UP"),
                deliveryType = if (json.has("trigger")) "SMART" else "GENERAL",
                rules = DisplayRules(
                    rules.optString("screen_name").ifEmpty { null },
                    (0 until (contexts?.length() ?: 0)).map { contexts!!.getString(it) }.toSet()
                ),
                displayControl = DisplayControl(control.optLong("max_times", 0), control.optLong("min_delay", 0), control.optLong("delay", -1)),
                attributes = json.optJSONObject("trigger")?.let { TriggerAttributes(it) },
                payload = json.optJSONObject("payload") ?: JSONObject()
            )
        }
    }
}

/** How often and when the campaign was last shown on this device. */
class CampaignState(var shownCount: Long = 0, var lastShownTime: Long = 0)

class Campaign(val data: CampaignData, val state: CampaignState = CampaignState()) {
    val campaignMeta get() = data
    val id get() = data.name
    override fun toString() = "Campaign($data)"
}
