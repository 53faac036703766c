package device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** Facts about the device that requests send along. */
object DeviceInfo {

    /** The device's Android id, or an empty string without a context or id. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context?): String =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""
}
