/*
 * Wraps a list of nested actions under one action type, and prints them before the base text.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType

class RatingChangeAction(
    actionType: ActionType,
    val actions: List<Action>
) : Action(actionType) {
    override fun toString(): String {
        return "RatingChangeAction(actions=$actions) ${super.toString()}"
    }
}
