/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The SDK's small utilities that the in-app module calls: the app context and id, the device type,
 * the account meta for listeners, the main thread and the clock.
 */
package app.utils

import android.content.Context
import android.content.pm.PackageManager
import sdkmodel.MainThread
import sdkmodel.SdkInstance

/** The account a listener event belongs to. */
class AccountMeta(val appId: String)

object IntentUtils {
    fun getAppContext(context: Context): Context = context.applicationContext

    fun getAppId(context: Context): String =
        sdkregistry.SdkInstanceRegistry.defaultInstance?.initConfig?.appId ?: context.packageName

    fun getDeviceType(context: Context) = if (isTvPlatform(context)) "TV" else "MOBILE"

    fun isTvPlatform(context: Context) = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    fun accountMeta(sdkInstance: SdkInstance) = AccountMeta(sdkInstance.instanceMeta.appId)

    fun postOnMain(block: () -> Unit) = MainThread.post(block)

    fun runOnMainThread(block: () -> Unit) = MainThread.post(block)

    fun runOnMainThread(runnable: Runnable) = MainThread.post { runnable.run() }
}

object CoreUtils {
    fun currentTimeMillis() = System.currentTimeMillis()
}
