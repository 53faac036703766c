package base

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import java.lang.ref.WeakReference

/**
 * Watches the device's images while a screen is in front, and tells the screen when a new one
 * is a screenshot.
 */
class ScreenContentObserver(context: Context, private val listener: Listener) {
    val contextRef = WeakReference(context)

    val observer: ContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (uri == null || !listener.isScreenshotDetectionEnabled()) return
            val path = screenshotPath(uri) ?: return
            listener.onScreenshotCaptured(path)
        }
    }

    private fun screenshotPath(uri: Uri): String? {
        val resolver = contextRef.get()?.contentResolver ?: return null
        return try {
            resolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                val name = cursor.getString(0) ?: return null
                if (name.contains("screenshot", ignoreCase = true)) name else null
            }
        } catch (e: SecurityException) {
            // Without permission to read images, screenshots are not detected.
            null
        }
    }

    /** A screen's answers and hooks for screenshots; by default none are watched. */
    interface Listener {
        fun isScreenshotDetectionEnabled(): Boolean = false

        fun isScreenshotProtected(): Boolean = false

        fun onScreenshotCaptured(path: String) {}

        fun onScreenshotDeclined() {}
    }
}
