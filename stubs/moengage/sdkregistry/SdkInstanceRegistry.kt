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
    fun getInstance(appId: String): SdkInstance? = instances[appId]

    /** Every registered instance by app id. */
    val sdkInstances: Map<String, SdkInstance>
        @Synchronized get() = LinkedHashMap(instances)

    /** Forgets every instance, as a new process of the app starts with none (for tests). */
    @JvmStatic
    @Synchronized
    fun clear() {
        instances.clear()
        defaultInstance = null
    }

    @JvmStatic
    @Synchronized
    fun register(instance: SdkInstance) {
        instances[instance.initConfig.appId] = instance
        if (defaultInstance == null) defaultInstance = instance
    }
}
