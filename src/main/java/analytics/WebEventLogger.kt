package analytics

import android.os.Bundle
import app.analytics.AnalyticsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONException
import org.json.JSONObject

/**
 * Logs an analytics event that a web form sends through its JavaScript bridge: the group is the
 * event's category, the sub-group its screen, and the JSON object's fields its parameters.
 */
object WebEventLogger {

    @JvmStatic
    fun logEvent(eventGroup: String?, subGroup: String?, eventName: String?, json: String?) {
        if (eventName.isNullOrEmpty()) return
        val params = Bundle()
        if (!json.isNullOrEmpty()) {
            try {
                val obj = JSONObject(json)
                for (key in obj.keys()) {
                    params.putString(key, obj.opt(key)?.toString())
                }
            } catch (e: JSONException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        AnalyticsTracker.trackEvent(eventName, eventGroup, params, subGroup)
    }
}
