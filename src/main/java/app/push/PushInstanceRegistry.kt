/*
 * Keeps one NotificationHandler, one CampaignCache and one CampaignCacheDelegate per app id, taken
 * from the SdkInstance's init config. Each one is created on its first request, and later requests
 * get the same object back. All three getters lock on the registry's class object, so reads and
 * writes across the three maps happen one at a time.
 */
package app.push

import android.content.Context
import app.campaign2.CampaignCache
import app.campaign2.CampaignCacheDelegate
import sdk.SdkInstance
import storage.CampaignCacheStore
import utils.IntentUtils

/**
 * Singleton object to manage hold all the instance level classes
 *
 * @see NotificationHandler
 * @see CampaignCache
 *
 * */
internal object PushInstanceRegistry {

    /**
     * Keyed by initConfig.appId, like the other two maps.
     */
    private val notificationHandlers = LinkedHashMap<String, NotificationHandler>()

    private val pushHelpers = LinkedHashMap<String, CampaignCache>()

    private val pushControllers = LinkedHashMap<String, CampaignCacheDelegate>()

    fun getNotificationHandler(sdkInstance: SdkInstance): NotificationHandler {
        // The read takes the class lock, so at most one
        // handler is created per app id.
        return synchronized(PushInstanceRegistry::class.java) {
            (notificationHandlers[sdkInstance.initConfig.appId] ?: NotificationHandler(sdkInstance)).also {
                // The put also runs when an entry already exists, storing the same object again.
                notificationHandlers[sdkInstance.initConfig.appId] = it
            }
        }
    }

    fun getPushHelper(sdkInstance: SdkInstance): CampaignCache {
        // Same locked read.
        return synchronized(PushInstanceRegistry::class.java) {
            (pushHelpers[sdkInstance.initConfig.appId] ?: CampaignCache()).also {
                pushHelpers[sdkInstance.initConfig.appId] = it
            }
        }
    }

    /**
     * The CampaignCacheStore is built from context only on the first call for an app id; later
     * calls ignore the context argument.
     */
    fun getPushController(context: Context, sdkInstance: SdkInstance): CampaignCacheDelegate {
        return synchronized(PushInstanceRegistry::class.java) {
            (pushControllers[sdkInstance.initConfig.appId] ?: CampaignCacheDelegate(
                repository = CampaignCacheStore(
                    IntentUtils.prefsHelper(context),
                    sdkInstance
                ), sdkInstance = sdkInstance
            )).also { pushControllers[sdkInstance.initConfig.appId] = it }
        }
    }
}
