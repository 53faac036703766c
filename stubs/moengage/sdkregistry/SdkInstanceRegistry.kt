/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The SDK instances by app id; the first one registered is the default instance.
 */
package sdkregistry

import sdkmodel.SdkInstance

object SdkInstanceRegistry {
    private val instances = LinkedHashMap<String, SdkInstance>()

    @JvmStatic
    @get:Synchronized
    var defaultInstance: SdkInstance? = null
        private set

    @JvmStatic
    @Synchronized
    fun getAppId(appId: String): SdkInstance? = instances[appId]

    @JvmStatic
    @Synchronized
    fun register(instance: SdkInstance) {
        instances[instance.initConfig.appId] = instance
        if (defaultInstance == null) defaultInstance = instance
    }
}
