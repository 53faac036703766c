/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * Runs the actions of a tapped in-app campaign view on an activity. The stand-in shows no
 * campaigns and knows no action types, so an action that reaches it is only logged.
 */
package inapp.action

import android.app.Activity
import android.view.View
import app.action.Action
import sdkmodel.SdkInstance

class ActionHandler(private val activity: Activity, private val sdkInstance: SdkInstance) {
    fun executeAction(inAppView: View, payload: Any?, action: Action) {
        sdkInstance.logger.log { "InApp_ActionHandler executeAction() : no campaign actions in the stand-in, ignored $action on ${activity.javaClass.simpleName}" }
    }
}
