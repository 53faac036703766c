/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The core's hand-off of tracked events to the trigger evaluator: once the in-app module has
 * registered with it, each event is evaluated against the campaign paths.
 */
package app.triggers

import android.content.Context
import app.event.PrimaryEvent
import app.triggers.model.CampaignModule
import org.json.JSONObject
import sdkmodel.SdkInstance

internal object TriggerEvents {
    fun onEventTracked(context: Context, sdkInstance: SdkInstance, name: String, attributes: Map<String, Any?>) {
        if (InstanceRegistry.getState(sdkInstance).moduleCaches[CampaignModule.IN_APP] == null) return
        InstanceRegistry.getHandler(context, sdkInstance, CampaignModule.IN_APP).postEventEvaluation(PrimaryEvent(name, JSONObject(attributes)))
    }
}
