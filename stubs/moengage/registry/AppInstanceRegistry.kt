/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The app ids the app registers, each with its creator object, before the SDK is built.
 */
package registry

object AppInstanceRegistry {
    @JvmField
    val instanceCreators: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}
