/*
 * Builds a log message noting a hasNotExecuted event type during path lookup.
 */
package app.triggers

class HasNotExecutedTypeLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : eventType hasNotExecuted"
    }
}
