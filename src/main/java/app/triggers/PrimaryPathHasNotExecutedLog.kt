/*
 * Builds a log message noting that a matched primary path contains a hasNot executed event.
 */
package app.triggers

class PrimaryPathHasNotExecutedLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler onPrimaryNodeMatched() : path contain hasNot executed event"
    }
}
