/*
 * Constant log message lambda for the context-based removal step, with text identical to that of
 * ControllerRemoveContextLog.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ControllerRemoveContextEndLog(val controller: InAppController) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_InAppController removeContextBasedInAppsIfRequired() : "
    }
}
