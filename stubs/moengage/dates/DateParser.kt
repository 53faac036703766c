/*
 * STAND-IN for the MoEngage condition evaluator (com.moengage:evaluator, not served here).
 * Reads an ISO-8601 date or date-time; null when the text is not one.
 */
package dates

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Date

object DateParser {
    @JvmStatic
    fun parse(value: String, format: String?): Date? =
        runCatching { Date.from(OffsetDateTime.parse(value).toInstant()) }.getOrNull()
            ?: runCatching { Date.from(LocalDate.parse(value).atStartOfDay().toInstant(ZoneOffset.UTC)) }.getOrNull()
}
