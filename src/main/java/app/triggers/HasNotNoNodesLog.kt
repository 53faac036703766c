/*
 * Builds a log message for the hasNot check finding no nodes and returning false.
 */
package app.triggers

class HasNotNoNodesLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesContainHasNotEvent() : no nodes available, returning false"
    }
}
