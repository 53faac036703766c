/*
 * Builds a log message reporting, during path lookup, that a path was found for secondary events.
 */
package app.triggers

class SecondaryPathFoundCheckLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : path found for secondary events"
    }
}
