/*
 * Builds a log message announcing campaign deletion together with cancelling the scheduled job.
 */
package app.triggers

class DeleteAllPathsCancelLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler deleteAllCampaignPaths() : deleting campaigns & cancelling th scheduled job"
    }
}
