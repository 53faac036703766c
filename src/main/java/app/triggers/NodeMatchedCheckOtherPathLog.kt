/*
 * Builds a log message for a matched node, after which path lookup checks any other path.
 */
package app.triggers

class NodeMatchedCheckOtherPathLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : node matched, checking for other path if any"
    }
}
