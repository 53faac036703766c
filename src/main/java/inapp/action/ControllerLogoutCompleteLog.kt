/*
 * Constant log message lambda for the controller's logout-complete step, returning only fixed
 * text.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ControllerLogoutCompleteLog(val controller: InAppController) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_InAppController onLogoutComplete() : "
    }
}
