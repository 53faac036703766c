/*
 * Builds a log message noting that path lookup is processing a secondary node.
 */
package app.triggers

class ProcessingSecondaryNodeLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : processing secondary node"
    }
}
