/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The SDK's first start for an instance, run on its task handler by TaskRunnable kind 2. The
 * stand-in has no server to sync with, so the start only marks the instance as started.
 */
package sdkmanager

import android.content.Context
import sdkmodel.SdkInstance

class InitialStartHandler(val sdkInstance: SdkInstance) {
    @Volatile
    var isStarted = false
        private set

    fun start(context: Context) {
        isStarted = true
        sdkInstance.logger.log { "Core_InitialStartHandler start() : started ${sdkInstance.initConfig.appId}" }
    }
}

/** Task bodies by kind: 2 runs an instance's initial start (data is its InitialStartHandler). */
class TaskRunnable(val kind: Int, val context: Context, val data: Any?) : Runnable {
    override fun run() {
        if (kind == 2) (data as InitialStartHandler).start(context)
    }
}
