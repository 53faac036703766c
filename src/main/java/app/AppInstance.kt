package app

import android.app.Application

/**
 * Process-wide holder of the running application, set by the application's onCreate.
 */
object AppInstance {
    @JvmField
    var application: Application? = null

    /** The running app's version code, read from its package; 0 before the application is set. */
    @JvmStatic
    val versionCode: Long
        get() = application?.let { it.packageManager.getPackageInfo(it.packageName, 0).longVersionCode } ?: 0L
}
