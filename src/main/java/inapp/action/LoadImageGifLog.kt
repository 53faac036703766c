/*
 * Singleton lambda returning a constant message that the image source is a Gif.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal object LoadImageGifLog : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_Utils loadImage () : src is Gif"
}
