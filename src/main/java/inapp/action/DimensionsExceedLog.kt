/*
 * Constant log message lambda for refusing an in-app whose view dimensions exceed the device
 * dimensions.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class DimensionsExceedLog(val viewHandler: NudgeCache) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewHandler canShowInApp() : " +
            "Cannot show in-app, view dimensions exceed device dimensions."
    }
}
