/*
 * STAND-IN for the MoEngage SDK's rich notification module, which is not served here.
 * A rich push template read from the payload's richPush JSON: its type (basic, carousel, timer,
 * progress), the carousel's cards, the timer's end and duration (seconds since the epoch / seconds)
 * and the id of the alarm that moves a progress bar on.
 */
package template

import org.json.JSONObject

class PushData(json: JSONObject, val notificationId: Int) {
    val type: String = json.optString("type", "basic")
    val cards: List<Card> = json.optJSONArray("cards")?.let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.map { Card(it.optString("title"), it.optString("message"), it.optString("image").takeIf { s -> s.isNotBlank() }) }
    } ?: emptyList()
    val timerEndTime: Long = json.optLong("timerEndTime", 0) * 1000
    val timerDuration: Long = json.optLong("duration", 0) * 1000
    val progressAlarmId: Int = notificationId + 1

    /** A timer or progress template ends at its end time; the others never do. */
    fun isExpired(now: Long) = (type == "timer" || type == "progress") && timerEndTime <= now

    override fun toString() = "PushData(type=$type, cards=${cards.size}, timerEndTime=$timerEndTime)"
}

class Card(val title: String, val message: String, val imageUrl: String?)
