/*
 * Constant log message lambda for when no activity is available while removing context-based
 * in-apps.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ActivityNullLog(val controller: InAppController) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_InAppController removeContextBasedInAppsIfRequired() : activity instance can't be null "
    }
}
