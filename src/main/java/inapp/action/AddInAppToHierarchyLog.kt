/*
 * Supplies a fixed message lambda for the logger when adding an in-app to the view hierarchy
 * fails.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class AddInAppToHierarchyLog(val viewHandler: NudgeCache) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewHandler addInAppToViewHierarchy() : "
    }
}
