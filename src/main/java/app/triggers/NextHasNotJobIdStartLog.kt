/*
 * Returns the log line marking the start of fetching the next hasNot job id.
 */
package app.triggers

class NextHasNotJobIdStartLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler getAndUpdateNextHasNotJobId() : "
    }
}
