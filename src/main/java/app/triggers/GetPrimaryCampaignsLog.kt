/*
 * Builds the log message for a primary-event campaign lookup, naming the module and event; the
 * text is formed only when invoked.
 */
package app.triggers

import app.triggers.model.CampaignModule

private class GetPrimaryCampaignsLog(
    private val cacheManager: ModuleCacheManager,
    private val module: CampaignModule,
    private val event: String
) : Function0<String> {
    override fun invoke() =
        "TriggerEvaluator_1.2.0_ModuleCacheManager getCampaignsForPrimaryEvent() : module = $module, event = $event"
}
