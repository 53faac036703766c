/*
 * Marks a dismiss action, which carries no data beyond the base action type.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType

class DismissAction(actionType: ActionType) : Action(actionType) {
    override fun toString(): String {
        return "DismissAction() ${super.toString()}"
    }
}
