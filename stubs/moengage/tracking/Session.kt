/*
 * STAND-IN for the MoEngage SDK's analytics (com.moengage:moe-android-sdk), which is not served
 * here. A user session (its id, start time, traffic source, last interaction) and the traffic
 * source a session came from (utm-style fields read from a deep link or the launch extras).
 */
package tracking

import org.json.JSONObject

class TrafficSource(
    val source: String? = null,
    val medium: String? = null,
    val campaignName: String? = null
) {
    override fun equals(other: Any?) =
        other is TrafficSource && source == other.source && medium == other.medium && campaignName == other.campaignName

    override fun hashCode() = listOf(source, medium, campaignName).hashCode()
    override fun toString() = "TrafficSource(source=$source, medium=$medium, campaignName=$campaignName)"
}

class Session(val sessionId: String, val startTime: String, var source: TrafficSource?, var lastInteractionTime: Long) {
    fun toJson(): JSONObject = JSONObject().put("session_id", sessionId).put("start_time", startTime)
        .put("last_interaction_time", lastInteractionTime)
        .put("source", source?.let { JSONObject().put("source", it.source).put("medium", it.medium).put("campaign_name", it.campaignName) })

    override fun toString() = "Session(sessionId=$sessionId, startTime=$startTime, source=$source, lastInteractionTime=$lastInteractionTime)"

    companion object {
        fun fromJson(json: JSONObject) = Session(
            json.getString("session_id"), json.getString("start_time"),
            json.optJSONObject("source")?.let { TrafficSource(it.optString("source").ifEmpty { null }, it.optString("medium").ifEmpty { null }, it.optString("campaign_name").ifEmpty { null }) },
            json.getLong("last_interaction_time")
        )
    }
}
