/*
 * Builds a log message reporting that all campaign paths were deleted.
 */
package app.triggers

class DeleteAllPathsDoneLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler deleteAllCampaignPaths() : campaigns deleted"
    }
}
