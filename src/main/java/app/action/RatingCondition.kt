/*
 * Holds the conditions for the rating widget given by widgetId, and its text form is labelled
 * ConditionAction.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType

class RatingCondition(
    actionType: ActionType,
    val conditions: List<Condition>,
    val widgetId: Int
) : Action(actionType) {

    override fun toString(): String {
        return "ConditionAction(conditions=$conditions, widgetId=$widgetId) ${super.toString()}"
    }
}
