/*
 * Lazily returns the log line marking the start of secondary triggered condition building.
 */
package app.triggers

class SecondaryConditionStartLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager buildSecondaryTriggeredCondition() : "
    }
}
