/*
 * Formats a log message embedding the id of the job to be scheduled or updated.
 */
package app.triggers

class JobScheduleOrUpdateLog(
    val handler: CampaignHandler,
    val jobId: Int
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler onPrimaryNodeMatched() : job to be schedule or update $jobId"
    }
}
