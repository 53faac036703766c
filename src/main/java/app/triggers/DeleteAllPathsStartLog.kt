/*
 * Returns the log line marking the start of deleting all campaign paths.
 */
package app.triggers

class DeleteAllPathsStartLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler deleteAllCampaignPaths() : "
    }
}
