/*
 * Chooses bitmap configs by Android version and reads a drawable's pixel size, preferring its
 * bitmap's dimensions.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build

object BitmapUtils {

    @JvmField
    val supportedConfigs: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }

    @JvmField
    val preferredConfig: Bitmap.Config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // HARDWARE bitmaps also arrived in API 26, so older devices fall back to ARGB_8888.
        Bitmap.Config.HARDWARE
    } else {
        Bitmap.Config.ARGB_8888
    }

    @JvmStatic
    fun Drawable.getBitmapHeight(): Int = when (this) {
        is BitmapDrawable -> bitmap?.height ?: intrinsicHeight
        else -> intrinsicHeight
    }

    @JvmStatic
    fun Drawable.getBitmapWidth(): Int = when (this) {
        is BitmapDrawable -> bitmap?.width ?: intrinsicWidth
        else -> intrinsicWidth
    }
}
