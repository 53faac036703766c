/*
 * Constant log message lambda for showing an in-app from a push, returning only the method prefix.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ShowInAppFromPushLog(val controller: InAppController) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_InAppController showInAppFromPush() : "
    }
}
