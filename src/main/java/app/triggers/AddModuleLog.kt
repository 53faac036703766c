/*
 * Builds the log message for adding a module to campaign evaluation, naming the module.
 */
package app.triggers

import app.triggers.model.CampaignModule

internal class AddModuleLog(
    private val cacheManager: ModuleCacheManager,
    private val module: CampaignModule
) :
    Function0<String> {
    override fun invoke() =
        "TriggerEvaluator_1.2.0_ModuleCacheManager addModuleForCampaignEvaluation() : module = $module"
}
