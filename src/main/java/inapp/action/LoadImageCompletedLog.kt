/*
 * Singleton lambda returning a constant message that image loading has completed.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal object LoadImageCompletedLog : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_Utils loadImage () : completed"
}
