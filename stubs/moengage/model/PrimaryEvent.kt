/*
 * STAND-IN for the MoEngage SDK's analytics (com.moengage:moe-android-sdk), which is not served
 * here. One tracked event and its data point (the JSON the SDK batches for sending).
 */
package model

import org.json.JSONObject

class PrimaryEvent(val name: String, val attributes: Map<String, Any?>, val isInteractiveEvent: Boolean) {
    val time = System.currentTimeMillis()
    val dataPoint: String = JSONObject().put("N", name).put("EVENT_ATTRS", JSONObject(attributes))
        .put("EVENT_G_TIME", time).put("NON_INTERACTIVE", if (isInteractiveEvent) 0 else 1).toString()

    companion object {
        /** The name under which a user attribute is tracked as an event. */
        const val USER_ATTRIBUTE = "EVENT_ACTION_USER_ATTRIBUTE"
    }
}
