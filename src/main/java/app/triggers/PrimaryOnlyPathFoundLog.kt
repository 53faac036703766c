/*
 * Builds a log message reporting a path found that uses primary events only.
 */
package app.triggers

class PrimaryOnlyPathFoundLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : path found with primary events only"
    }
}
