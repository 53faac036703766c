/*
 * Builds a log message saying secondary condition building returns the filters of a single node.
 */
package app.triggers

class SecondaryConditionSingleNodeLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager buildSecondaryTriggeredCondition() : returning single node filters"
    }
}
