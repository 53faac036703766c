/*
 * Constant log message lambda for the controller's removal of context-based in-apps, returning
 * only the method prefix.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ControllerRemoveContextLog(val controller: InAppController) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_InAppController removeContextBasedInAppsIfRequired() : "
    }
}
