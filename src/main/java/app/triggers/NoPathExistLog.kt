/*
 * Builds a log message reporting that path lookup found no path for the campaign.
 */
package app.triggers

class NoPathExistLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : no path exist"
    }
}
