/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * A task body for an instance's task handler; kind 3 tracks an event.
 */
package app.task

import android.content.Context
import core.EventProperties
import sdkcore.SdkFacade
import sdkmodel.SdkInstance

class SdkTaskRunner(
    val sdkInstance: SdkInstance,
    val context: Context,
    val name: String?,
    val properties: EventProperties,
    val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 3 && name != null) {
            SdkFacade.holderFor(sdkInstance).trackingHandler.trackEvent(context, name, properties)
        }
    }
}
