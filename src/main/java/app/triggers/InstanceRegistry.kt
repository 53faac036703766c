/*
 * Caches one CampaignHandler, ModuleCacheManager and PathManager per SDK instance id, creating
 * each on first request and returning that same object afterwards. Each getter reads its map
 * first, and only on a miss locks that map and checks again before creating, so racing callers for
 * one id end up with one object.
 */
package app.triggers

import android.content.Context
import app.encryption.StorageProvider
import app.triggers.model.CampaignModule
import sdkmodel.SdkInstance
import paths.PathManager
import trigger.LocalRepositoryImpl

internal object InstanceRegistry {
    val handlers: MutableMap<String, CampaignHandler> = LinkedHashMap()
    val moduleCacheManagers: MutableMap<String, ModuleCacheManager> = LinkedHashMap()
    val pathManagers: MutableMap<String, PathManager> = LinkedHashMap()

    /**
     * The module argument is used only when the handler is first created; later calls for the same
     * instance id get that handler whatever module they pass.
     */
    fun getHandler(context: Context, sdkInstance: SdkInstance, module: CampaignModule): CampaignHandler {
        val handler = handlers[sdkInstance.config.instanceId] ?: synchronized(handlers) {
            handlers[sdkInstance.config.instanceId] ?: CampaignHandler(context, sdkInstance, module).also { handlers[sdkInstance.config.instanceId] = it }
        }
        return handler
    }

    fun getState(sdkInstance: SdkInstance): ModuleCacheManager {
        val state = moduleCacheManagers[sdkInstance.config.instanceId] ?: synchronized(moduleCacheManagers) {
            moduleCacheManagers[sdkInstance.config.instanceId] ?: ModuleCacheManager(sdkInstance).also { moduleCacheManagers[sdkInstance.config.instanceId] = it }
        }
        return state
    }

    fun getPathManager(context: Context, sdkInstance: SdkInstance): PathManager {
        val pathManager = pathManagers[sdkInstance.config.instanceId] ?: synchronized(pathManagers) {
            // The path manager's repository reaches the instance's database through the adapter
            // from StorageProvider.
            pathManagers[sdkInstance.config.instanceId] ?: PathManager(sdkInstance, LocalRepositoryImpl(context, StorageProvider.getDbAdapter(context, sdkInstance), sdkInstance)).also { pathManagers[sdkInstance.config.instanceId] = it }
        }
        return pathManager
    }
}
