/*
 * STAND-IN for the MoEngage condition evaluator (com.moengage:evaluator, not served here).
 * Whether a bound of a datetime filter on one part of a date is well formed: a time of day
 * "HH:mm", a date of the year "MM-dd", a day of the month 1-31, a day of the week 1-7 and a
 * month 1-12 (a list of them for "in").
 */
package datetime

import org.json.JSONArray

private fun all(value: Any?, check: (String) -> Boolean): Boolean = when (value) {
    null -> false
    is JSONArray -> (0 until value.length()).all { check(value.get(it).toString()) }
    else -> check(value.toString())
}

private fun inRange(text: String, range: IntRange) = text.toIntOrNull()?.let { it in range } ?: false

object TimeOfDayEvaluator {
    @JvmStatic
    fun isValid(value: Any?, operator: String?) = all(value) {
        val parts = it.split(":")
        parts.size == 2 && inRange(parts[0], 0..23) && inRange(parts[1], 0..59)
    }
}

object DateMonthEvaluator {
    @JvmStatic
    fun isValid(value: Any?, operator: String?) = all(value) {
        val parts = it.split("-")
        parts.size == 2 && inRange(parts[0], 1..12) && inRange(parts[1], 1..31)
    }
}

object DayOfMonthEvaluator {
    @JvmStatic
    fun isValid(value: Any?, operator: String?) = all(value) { inRange(it, 1..31) }
}

object DayOfWeekEvaluator {
    @JvmStatic
    fun isValid(value: Any?, operator: String?) = all(value) { inRange(it, 1..7) }
}

object MonthOfYearEvaluator {
    @JvmStatic
    fun isValid(value: Any?, operator: String?) = all(value) { inRange(it, 1..12) }
}
