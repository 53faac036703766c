/*
 * Builds the fixed log message reporting that all campaigns were added to the list.
 */
package app.triggers

private class CampaignsAddedLog(private val handler: CampaignHandler) :
    Function0<String> {
    override fun invoke() =
        "TriggerEvaluator_1.2.0_CampaignHandler updateCampaignsForEvaluation() : all campaign added to list"
}
