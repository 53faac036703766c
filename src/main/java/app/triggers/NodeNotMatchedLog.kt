/*
 * Builds a log message for an unmatched node, after which lookup moves on to the next primary
 * node.
 */
package app.triggers

class NodeNotMatchedLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : node not matched, continue with next primary node"
    }
}
