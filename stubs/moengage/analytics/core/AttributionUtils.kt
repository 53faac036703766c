/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The data type tag of an attribute value.
 */
package analytics.core

import java.util.Date

object AttributionUtils {
    @JvmStatic
    fun hash(value: Any?): String = when (value) {
        is Date -> "timestamp"
        is Number, is Boolean -> "numeric"
        else -> "general"
    }
}
