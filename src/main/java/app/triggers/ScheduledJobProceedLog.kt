/*
 * Builds a log message explaining that path lookup moves to the next nodes because a scheduled job
 * is the trigger point.
 */
package app.triggers

class ScheduledJobProceedLog(
    val pathManager: TriggerPathManager
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : proceeding with next nodes as trigger point is scheduled job"
    }
}
