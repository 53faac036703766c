/*
 * Reports the auto-dismiss cache entry count for the activity, keyed by its class name; a missing
 * key prints null because of the safe call.
 */
package inapp.action

import android.app.Activity
import kotlin.jvm.internal.Lambda

internal class AutoDismissCacheSizeLog(val viewHandler: NudgeCache, val activity: Activity) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewHandler autoDismissInAppIfRequired() : auto dismiss cache size for " +
            "${activity::class.java.name} is ${viewHandler.cache[activity::class.java.name]?.size}"
    }
}
