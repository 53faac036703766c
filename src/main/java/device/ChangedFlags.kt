package device

import android.content.Context
import android.os.Build
import java.io.File
import location.PrefFlags

/**
 * Device checks made on the first launch: a rooted device and an emulator.
 */
object ChangedFlags {
    /** The chosen district's title, empty when none was chosen. */
    @JvmStatic
    fun getLocationStateId(context: Context): String =
        PrefFlags.getSelectedCityId(context).takeIf { it != "-1" }.orEmpty()

    /** The stored district id, "-1" when none was chosen or no context is given. */
    @JvmStatic
    fun getSelectedDistrictId(context: Context?): String = context?.let { PrefFlags.getSelectedDistrictId(it) } ?: "-1"

    /** The stored native state id, -1 when unset or no context is given. */
    @JvmStatic
    fun getNativeStateId(context: Context?): Int = context?.let { PrefFlags.getSelectedStateId(it) } ?: -1

    private val SU_PATHS = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
        "/system/usr/we-need-root/su-backup", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    )

    /**
     * A build signed with test keys, a su binary on the path, or an installed superuser app.
     */
    @JvmStatic
    fun isRooted(context: Context): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return true
        if (SU_PATHS.any { File(it).exists() }) return true
        return try {
            context.packageManager.getPackageInfo("eu.chainfire.supersu", 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Tracks an in-app campaign's dismissal with its reason. */
    @JvmStatic
    fun trackInAppDismissEvent(context: Context, sdkInstance: sdkmodel.SdkInstance, meta: inapp.model.InAppConfigMeta, reason: String) =
        inapp.action.trackDismiss(context, sdkInstance, meta, reason)

    @JvmStatic
    fun notifyDismissed(context: Context, sdkInstance: sdkmodel.SdkInstance, meta: inapp.model.InAppConfigMeta, reason: String) =
        trackInAppDismissEvent(context, sdkInstance, meta, reason)

    @JvmStatic
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            Build.PRODUCT == "google_sdk" || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
}
