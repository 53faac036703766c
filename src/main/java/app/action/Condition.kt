/*
 * Pairs a JSON condition attribute with the actions attached to it, and compares by value on both
 * fields.
 */
package app.action

import app.messaging.action.Action
import org.json.JSONObject

class Condition(
    val actions: List<Action>,
    val conditionAttribute: JSONObject,

    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Condition) return false

        if (conditionAttribute != other.conditionAttribute) return false
        if (actions != other.actions) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the attribute hash and the actions hash with the usual multiplier of 31, over the
        // same two fields that equals checks, so equal conditions hash alike.
        var result = conditionAttribute.hashCode()
        result = 31 * result + actions.hashCode()

        return result
    }

    override fun toString(): String {

        return "Condition(conditionAttribute=$conditionAttribute, actions=$actions)"
    }
}
