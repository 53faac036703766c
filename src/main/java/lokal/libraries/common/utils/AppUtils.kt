package lokal.libraries.common.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {

    /** Whether the app with this package name is installed; false without a context. */
    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String): Boolean {
        if (context == null) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
