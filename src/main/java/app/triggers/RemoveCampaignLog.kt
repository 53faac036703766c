/*
 * Builds the log message for removing a campaign from a module cache, naming its id.
 */
package app.triggers

private class RemoveCampaignLog(private val cache: CampaignModuleCache, private val campaignId: String) : Function0<String> {
    override fun invoke() =
        "TriggerEvaluator_1.2.0_CampaignModuleCache removeCampaignFromCache() : $campaignId"
}
