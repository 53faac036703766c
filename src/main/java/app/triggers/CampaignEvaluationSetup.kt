/*
 * Registers a module's evaluation listener in the instance's cached state, and starts a module's
 * handler initialisation as a task submitted to the instance's task manager.
 */
package app.triggers

import android.content.Context
import app.triggers.model.CampaignEvaluationListener
import app.triggers.model.CampaignModule
import sdkmodel.SdkInstance
import sdktask.SdkTask

internal object CampaignEvaluationSetup {
    fun registerListener(sdkInstance: SdkInstance, module: CampaignModule, campaignEvaluationListener: CampaignEvaluationListener) {
        val moduleCacheManager = InstanceRegistry.getState(sdkInstance)
        // Shadows the argument with the instance held by the cached manager, which is the one
        // passed when that manager was first created for this id.
        val sdkInstance = moduleCacheManager.sdkInstance
        sdkInstance.logger.log(message = AddModuleLog(moduleCacheManager, module))
        // Registering the same module again replaces its earlier cache and listener.
        moduleCacheManager.moduleCaches[module] = CampaignModuleCache(sdkInstance, campaignEvaluationListener)
    }

    fun initialiseModule(context: Context, sdkInstance: SdkInstance, module: CampaignModule) {
        val handler = InstanceRegistry.getHandler(context, sdkInstance, module)
        handler.sdkInstance.taskManager.submit(
            SdkTask("TAG_TRG_EVL_MODULE_INITIALISATION", false, {
                handler.onSdkInitialised()
            })
        )
    }
}
