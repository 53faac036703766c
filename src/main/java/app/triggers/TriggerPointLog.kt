/*
 * Formats a path lookup log message that embeds the given trigger point's string form.
 */
package app.triggers

import app.triggers.model.TriggerPoint

class TriggerPointLog(
    val pathManager: TriggerPathManager,
    val triggerPoint: TriggerPoint
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : triggerPoint = $triggerPoint"
    }
}
