/*
 * Builds a log message reporting that a campaign path was found through secondary events.
 */
package app.triggers

class SecondaryPathFoundLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : path found for secondary events"
    }
}
