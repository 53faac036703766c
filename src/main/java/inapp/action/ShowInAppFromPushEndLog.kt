/*
 * Constant log message lambda with text identical to the method prefix of ShowInAppFromPushLog.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ShowInAppFromPushEndLog(val controller: InAppController) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_InAppController showInAppFromPush() : "
    }
}
