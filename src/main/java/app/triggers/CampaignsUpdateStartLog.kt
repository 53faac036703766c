/*
 * Builds the fixed log message that opens a campaign update for evaluation.
 */
package app.triggers

private class CampaignsUpdateStartLog(private val handler: CampaignHandler) : Function0<String> {
    override fun invoke() = "TriggerEvaluator_1.2.0_CampaignHandler updateCampaignsForEvaluation() : "
}
