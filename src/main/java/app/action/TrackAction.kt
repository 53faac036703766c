/*
 * Describes a tracking action by its track type, an optional value and name, and an attribute map,
 * all shown by toString.
 */
package app.action

import app.messaging.action.Action
import app.messaging.model.ActionType
import inapp.model.TrackType

class TrackAction(
    actionType: ActionType,
    val trackType: TrackType,
    val value: String?,
    val name: String?,
    val attributes: Map<String, Any>
) : Action(actionType) {
    override fun toString(): String {
        return "TrackAction(trackType=$trackType, value=$value, name=$name, attributes=$attributes) ${super.toString()}"
    }
}
