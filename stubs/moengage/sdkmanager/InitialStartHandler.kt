/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The SDK's first start for an instance, run on its task handler by TaskRunnable kind 2. The
 * start marks the instance as initialised and lets the in-app module sync its campaigns.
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
        sdkcore.SdkFacade.getCoreState(sdkInstance).status.isInitialised = true
        // The in-app module syncs its campaigns on the app's open.
        inapp.action.InAppModuleHelper.onAppOpen(context, sdkInstance)
        sdkInstance.logger.log { "Core_InitialStartHandler start() : started ${sdkInstance.initConfig.appId}" }
    }
}

/** Task bodies by kind: 2 runs an instance's initial start (data is its InitialStartHandler). */
class TaskRunnable(val kind: Int, val context: Context, val data: Any?) : Runnable {
    override fun run() {
        if (kind == 2) (data as InitialStartHandler).start(context)
    }
}
