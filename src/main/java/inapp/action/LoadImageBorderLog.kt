/*
 * Log message for image loading that includes the border info through its string form when
 * invoked.
 */
package inapp.action

import app.registry.BorderInfo
import kotlin.jvm.internal.Lambda

internal class LoadImageBorderLog(val borderRadius: BorderInfo) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_Utils loadImage () : will load bitmap. " + "borderRadius: $borderRadius"
    }
}
