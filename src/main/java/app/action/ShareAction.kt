/*
 * Carries the text to share together with the base action type, and shows it in its text form.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType

class ShareAction(
    actionType: ActionType,
    val shareText: String) : Action(actionType) {

    override fun toString(): String {
        return "ShareAction(shareText='$shareText') ${super.toString()}"
    }

}
