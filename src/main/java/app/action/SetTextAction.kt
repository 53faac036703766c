/*
 * Targets a widget by its id, with text content that starts as null and is assigned after
 * construction.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType

class SetTextAction(
    actionType: ActionType,
    val widgetId: Int
) : Action(actionType) {
    var content: String? = null

    override fun toString(): String {
        return "SetTextAction(widgetId=$widgetId, content=$content) ${super.toString()}"
    }
}
