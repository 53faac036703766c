/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * Reads an ISO-8601 date-time such as 2024-05-01T10:15:30Z or 2024-05-01T10:15:30.000+05:30.
 */
package datetime

import java.time.OffsetDateTime
import java.util.Date

object DateUtils {
    @JvmStatic
    fun parse(value: String): Date = Date.from(OffsetDateTime.parse(value).toInstant())
}

class DateParseErrorLog(private val value: String) : () -> String {
    override fun invoke() = "Core_MoEAnalyticsHelper setUserAttributeISODate() : not an ISO date: $value"
}
