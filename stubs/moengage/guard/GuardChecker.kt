/*
 * STAND-IN for the MoEngage SDK's check (com.moengage:moe-android-sdk, not served here) whether
 * the SDK is turned off for this app. The stand-in has no dashboard that could turn it off.
 */
package guard

object GuardChecker {
    @JvmStatic
    fun isBlocked(): Boolean = false
}
