/*
 * Returns the log line marking the start of the hasNot event check.
 */
package app.triggers

class HasNotEventCheckStartLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesContainHasNotEvent() : "
    }
}
