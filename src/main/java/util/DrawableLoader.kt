package util

import java.util.Calendar
import java.util.Date

/**
 * When the course picker was last opened from a course field, in milliseconds; the field ignores
 * a second open request within a second of it.
 */
object DrawableLoader {
    @JvmStatic
    var lastLoadTime: Long = 0

    /** Whether both times fall on the same calendar day in the device's time zone. */
    @JvmStatic
    fun isSameDay(first: Date, second: Date): Boolean {
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
