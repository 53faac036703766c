package lokal.libraries.common.analytics.trackers

import android.content.Context
import android.os.Build

/**
 * The device's user properties for analytics.
 */
class DeviceTracker(val context: Context) {
    fun properties(): Map<String, String> = mapOf(
        "android_version" to Build.VERSION.SDK_INT.toString(),
        "device_model" to Build.MODEL,
        "device_manufacturer" to Build.MANUFACTURER
    )
}
