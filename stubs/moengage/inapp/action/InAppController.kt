/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The in-app campaign controller of an SDK instance. The stand-in fetches and shows no campaigns,
 * so a request to show one on an activity only counts the request. Stands in for the decompiled
 * in-app engine (src/main/java/inapp/action/InAppController.kt), which needs the SDK's in-app
 * module and stays out of the build.
 */
package inapp.action

import android.app.Activity
import sdkmodel.SdkInstance

class InAppController private constructor(val sdkInstance: SdkInstance) {
    /** How many times an activity asked for an in-app; none is ever shown. */
    @Volatile
    var showRequests = 0
        private set

    fun showInApp(activity: Activity) {
        showRequests++
        sdkInstance.logger.log { "InApp_InAppController showInApp() : no campaigns for ${activity.javaClass.simpleName}" }
    }

    companion object {
        private val controllers = HashMap<String, InAppController>()

        @JvmStatic
        @Synchronized
        fun forInstance(sdkInstance: SdkInstance): InAppController =
            controllers.getOrPut(sdkInstance.initConfig.appId) { InAppController(sdkInstance) }
    }
}
