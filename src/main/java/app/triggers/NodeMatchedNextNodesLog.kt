/*
 * Builds a log message for a matched node, after which lookup checks that node's next nodes.
 */
package app.triggers

class NodeMatchedNextNodesLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : node matched, checking for next nodes"
    }
}
