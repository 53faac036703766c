/*
 * STAND-IN for the MoEngage SDK's core utilities (com.moengage:moe-android-sdk), not served here.
 * Fetches a push's image; the SDK counts as enabled unless its guard blocks it.
 */
package utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import guard.GuardChecker
import java.net.URL
import sdkmodel.SdkInstance

object IntentUtils {
    /** Null when the image can't be had. */
    @JvmStatic
    fun getBitmap(url: String): Bitmap? = try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun isSdkEnabled(context: Context, sdkInstance: SdkInstance): Boolean = !GuardChecker.isBlocked()

    @JvmStatic
    fun isTrackingAllowed(context: Context, sdkInstance: SdkInstance): Boolean = !GuardChecker.isBlocked()
}
