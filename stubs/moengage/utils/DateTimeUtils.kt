/*
 * STAND-IN for the MoEngage SDK's core utilities (com.moengage:moe-android-sdk), not served here:
 * times as the SDK stores them, ISO 8601 in UTC.
 */
package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeUtils {
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun formatDate(date: Date): String = format().format(date)

    fun parseDate(date: String): Date = format().parse(date)!!
}
