/*
 * STAND-IN for the MoEngage SDK's core utilities (com.moengage:moe-android-sdk), not served here:
 * a server's body as logged, indented when it is JSON.
 */
package utils

import org.json.JSONArray
import org.json.JSONObject

fun String.formatForLog(): String = try {
    if (trim().startsWith("[")) JSONArray(this).toString(4) else JSONObject(this).toString(4)
} catch (e: Exception) {
    this
}
