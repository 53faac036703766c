/*
 * Singleton lambda returning a constant message that the image source is a Bitmap.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal object LoadImageBitmapLog : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_Utils loadImage () : src is Bitmap"
}
