/*
 * Builds a log message for the hasNot check finding no such event.
 */
package app.triggers

class HasNotNotFoundLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesContainHasNotEvent() : no hasNot event found"
    }
}
