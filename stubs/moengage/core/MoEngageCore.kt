/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The data centre choice, event properties and the "SDK is initialised" check.
 */
package core

import sdkregistry.SdkInstanceRegistry

enum class DataCenter {
    DATA_CENTER_3
}

/** Attributes of one event, in the order they were added. */
class EventProperties {
    val attributes = LinkedHashMap<String, Any?>()
    var isNonInteractiveEvent = false

    var isInteractive: Boolean
        get() = !isNonInteractiveEvent
        set(value) {
            isNonInteractiveEvent = !value
        }

    fun addAttribute(value: Any?, name: String): EventProperties {
        attributes[name] = value
        return this
    }
}

object MoEngageStatus {
    /** True once the SDK has been initialised, that is once a default instance is registered. */
    @JvmStatic
    fun isMoEngageEnabled(): Boolean = SdkInstanceRegistry.defaultInstance != null
}
