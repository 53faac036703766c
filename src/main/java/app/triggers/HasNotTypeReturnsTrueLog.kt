/*
 * Builds a log message for the hasNot check finding that event type and returning true.
 */
package app.triggers

class HasNotTypeReturnsTrueLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesContainHasNotEvent() : event type hasNot, returning true"
    }
}
