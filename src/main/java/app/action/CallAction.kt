/*
 * Carries the phone number to dial for a call action, and adds it to the base action's text form.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType

class CallAction(
    actionType: ActionType,
    val phoneNumber: String
) : Action(actionType) {
    override fun toString(): String {
        return "CallAction(phoneNumber='$phoneNumber') ${super.toString()}"
    }
}
