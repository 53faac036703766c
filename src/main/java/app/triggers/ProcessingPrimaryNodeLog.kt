/*
 * Builds a log message noting that path lookup is processing a primary node.
 */
package app.triggers

class ProcessingPrimaryNodeLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : processing primary node"
    }
}
