/*
 * Collects event attributes into a JSON object, diverting the non-interactive marker into a flag,
 * and logs rather than rethrows any failure.
 */
package analytics.core

import org.json.JSONObject
import app.logging.Logger2 as Logger

class PropertiesBuilder {
    val attributes = JSONObject()
    val deviceAttributes = JSONObject()
    var interactive = true

    fun putAttrObject(value: Any?, attrName: String) {
        try {
            // the non-interactive flag is kept apart from the attributes
            if (attrName == "moe_non_interactive" && value is Int && value == 1) {
                interactive = false
                return
            }

            // Names are trimmed, so " a" and "a" share one key and the later value replaces the
            // earlier.
            attributes.put(attrName.trim().toString(), value)
        } catch (t: Throwable) {
            Logger.print(1, t) { "Core_PropertiesBuilder putAttrObject() " }
        }
    }

}
