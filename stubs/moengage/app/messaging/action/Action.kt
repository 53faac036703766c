/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * One action of an in-app campaign widget; the module's app/action/ subclasses say what each
 * does. The SDK's navigation and custom actions, which the tree lacks, are here too.
 */
package app.messaging.action

import app.messaging.model.ActionType
import app.messaging.model.LandingType

open class Action(val actionType: ActionType) {
    override fun toString(): String = "Action(actionType=$actionType)"
}

/** Opens a screen (an intent action or activity class), a deep link or a web page. */
class NavigationAction(
    actionType: ActionType,
    val navigationType: LandingType,
    val navigationUrl: String,
    val keyValuePairs: Map<String, Any>
) : Action(actionType) {
    override fun toString() = "NavigationAction(navigationType=$navigationType, navigationUrl=$navigationUrl, keyValuePairs=$keyValuePairs) ${super.toString()}"
}

/** Hands its key-value pairs to the app's click-action listener. */
class CustomAction(actionType: ActionType, val keyValuePairs: Map<String, Any>) : Action(actionType) {
    override fun toString() = "CustomAction(keyValuePairs=$keyValuePairs) ${super.toString()}"
}
