/*
 * When invoked, provides the log message that marks the end of nudge filtering in ViewBuilder's
 * showNudgeInApp.
 */
package inapp.action

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewBuilderFilterEndLog(val viewBuilder: ViewBuilder) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = "InApp_8.5.0_ViewBuilder showNudgeInApp() : filtering nudges end"
}
