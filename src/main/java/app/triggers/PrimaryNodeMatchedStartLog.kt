/*
 * Returns the log line marking the start of handling a matched primary node.
 */
package app.triggers

class PrimaryNodeMatchedStartLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler onPrimaryNodeMatched() : "
    }
}
