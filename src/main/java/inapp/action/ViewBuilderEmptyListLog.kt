/*
 * When invoked, returns the log text reporting that no campaigns remained after nudge filtering,
 * so showNudgeInApp stops there.
 */
package inapp.action

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewBuilderEmptyListLog(val viewBuilder: ViewBuilder) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any =
        "InApp_8.5.0_ViewBuilder showNudgeInApp() : filteredCampaignList is empty, cannot process further."
}
