/*
 * Carries a non-null phone number and message body for an SMS action, plus the base action type.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType

class SmsAction(
    actionType: ActionType,
    val phoneNumber: String,
    val message: String
) : Action(actionType) {
    override fun toString(): String {
        return "SmsAction(phoneNumber='$phoneNumber', message='$message') ${super.toString()}"
    }
}
