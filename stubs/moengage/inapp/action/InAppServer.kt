/*
 * STAND-IN for the MoEngage SDK's server (its in-app meta and campaign endpoints), which cannot be
 * had here. It hands the in-app module the campaigns it was given, as the server would send them:
 * campaign JSON given by a test (give), or at the start from the file named by the system
 * property moengage.inapp.campaigns (a JSON array of campaigns). The campaign of a tester's test
 * session (InAppController.startNewSession) is shown whatever its display rules.
 *
 * One campaign: {"campaign_id", "campaign_name", "template_type" (POP_UP, FULL_SCREEN,
 * SELF_HANDLED, NON_INTRUSIVE), "priority", "expiry_time" (epoch seconds), "display_rules":
 * {"screen_name", "contexts"}, "display_control": {"max_times", "min_delay", "delay"}, "trigger"
 * (a SMART campaign: {"primary_condition": {"event_name", "attributes"}, "secondary_condition":
 * {...}, "wait_period" (seconds)}), "payload": {"primary_container": {"style", "widgets": [{"id",
 * "type", "content", "style", "actions"}]}}}.
 */
package inapp.action

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object InAppServer {
    private val campaigns = java.util.concurrent.CopyOnWriteArrayList<JSONObject>()

    /** Campaigns the server will send (a JSON object or an array of them). */
    @JvmStatic
    fun give(json: String) {
        val value = org.json.JSONTokener(json).nextValue()
        if (value is JSONArray) (0 until value.length()).forEach { campaigns.add(value.getJSONObject(it)) }
        else campaigns.add(value as JSONObject)
    }

    @JvmStatic
    fun clear() {
        campaigns.clear()
    }

    /** The meta of every campaign for the app. */
    fun fetchMeta(appId: String, deviceType: String): List<JSONObject> {
        if (campaigns.isEmpty()) System.getProperty("moengage.inapp.campaigns")?.let { give(File(it).readText()) }
        return campaigns.toList()
    }
}
