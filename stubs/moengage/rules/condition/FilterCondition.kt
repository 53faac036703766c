/*
 * STAND-IN for the MoEngage condition evaluator (com.moengage:evaluator, part of the MoEngage SDK,
 * not served here). One attribute filter of a campaign's condition, as the tree's
 * ConditionValidator checks it.
 */
package rules.condition

class FilterCondition {
    /** string, double, bool, datetime, array_string or array_double. */
    @JvmField var type: String = "string"
    @JvmField var operator: String? = null
    @JvmField var field: String? = null
    @JvmField var firstValue: Any? = null
    @JvmField var secondValue: Any? = null
    /** For a datetime filter: which part of the date it compares ("" for the whole date). */
    @JvmField var dateCategory: String = ""
    /** absolute (the values are dates) or relative. */
    @JvmField var dateMode: String = "absolute"
}
