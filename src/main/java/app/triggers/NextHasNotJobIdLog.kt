/*
 * Formats a log message that embeds the given next hasNot job id.
 */
package app.triggers

class NextHasNotJobIdLog(
    val handler: CampaignHandler,
    val nextJobId: Int
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler getAndUpdateNextHasNotJobId() : nextJobId = $nextJobId"
    }
}
