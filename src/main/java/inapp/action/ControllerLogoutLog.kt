/*
 * Constant log message lambda for the controller's logout step, returning only the method prefix.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ControllerLogoutLog(val controller: InAppController) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_InAppController onLogout() : "
    }
}
