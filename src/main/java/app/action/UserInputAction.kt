/*
 * Binds a rating input type to a widget id and the nested actions attached to it, all shown
 * alongside the base action text.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType
import inapp.model.RatingType

class UserInputAction(
    actionType: ActionType,
    val userInputType: RatingType,
    val widgetId: Int,
    val actions: List<Action>
) : Action(actionType) {
    override fun toString(): String {
        return "UserInputAction(userInputType=$userInputType, widgetId=$widgetId, actions=$actions) ${super.toString()}"
    }
}
