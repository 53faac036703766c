/*
 * Carries no data beyond the action type, and its text form is labelled NavigateToSettingsAction.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType

class NotificationSettingsAction(actionType: ActionType) : Action(actionType) {
    override fun toString(): String {
        return "NavigateToSettingsAction() ${super.toString()}"
    }
}
