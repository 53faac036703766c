/*
 * Supplies a lazily built log message for building a primary triggered path, embedding the trigger
 * JSON.
 */
package app.triggers

import org.json.JSONObject

class PrimaryTriggeredPathLog(
    val pathManager: TriggerPathManager,
    val trigger: JSONObject
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager buildPrimaryTriggeredPath() : trigger = $trigger"
    }
}
