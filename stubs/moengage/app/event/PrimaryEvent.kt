/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * A tracked event that may start or complete a campaign's trigger path.
 */
package app.event

import org.json.JSONObject

data class PrimaryEvent(val name: String, val attributes: JSONObject) {
    override fun equals(other: Any?) = other is PrimaryEvent && other.name == name && other.attributes.toString() == attributes.toString()
    override fun hashCode() = name.hashCode() * 31 + attributes.toString().hashCode()
}
