/*
 * Constant log message lambda for building an in-app, returning only the method prefix.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class BuildInAppStartLog(val viewHandler: NudgeCache) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewHandler buildInApp() : "
    }
}
