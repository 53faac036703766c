/*
 * Carries the text to copy and an optional, nullable message alongside the base action type.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType

class CopyAction(
    actionType: ActionType,
    val message: String?,
    val textToCopy: String
) : Action(actionType) {
    override fun toString(): String {
        return "CopyAction(message=$message, textToCopy='$textToCopy') ${super.toString()}"
    }
}
