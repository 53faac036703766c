/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The shared push helper and each instance's push cache, which holds the app's push listener.
 * Stands in for the SDK push registry whose decompiled form (app/push/PushInstanceRegistry.kt)
 * needs the SDK's push engine.
 */
package push

import pushlistener.PushListener
import sdkmodel.SdkInstance

class PushHelper {
    /** A push the SDK sent: its payload names MoEngage as the sender. */
    fun isFromMoEngagePlatform(payload: Map<String, String>): Boolean = payload["push_from"] == "moengage"

    /** A push that carries data for the SDK only and shows nothing. */
    fun isSilentPush(payload: Map<String, String>): Boolean = payload["gcm_notificationType"] == "gcm_silentNotification"

    companion object {
        @JvmField
        @Volatile
        var instance: PushHelper? = null

        @JvmStatic
        fun getInstance(): PushHelper =
            instance ?: synchronized(PushHelper::class.java) { instance ?: PushHelper().also { instance = it } }
    }
}

class PushCache {
    @Volatile
    var pushListener: PushListener? = null
}

object PushInstanceRegistry {
    private val caches = HashMap<String, PushCache>()

    @JvmStatic
    @Synchronized
    fun getCache(sdkInstance: SdkInstance): PushCache =
        caches.getOrPut(sdkInstance.initConfig.appId) { PushCache() }
}
