/*
 * Static entry points for Java callers. Screen views and taps go to AnalyticsTracker, and other
 * events go to AnalyticsEventLogger.
 */
package tracking

import android.os.Bundle
import app.analytics.AnalyticsEventLogger
import app.analytics.AnalyticsTracker

/** Logs screen views, taps and other events with the screen they happen on. */
object EventTracker {

    @JvmStatic
    fun trackScreenView(eventName: String, screenName: String, bundle: Bundle?, category: String?) {
        // Copies the caller's bundle, or starts an empty one, so adding the category never changes
        // the bundle passed in.
        val params = Bundle(bundle ?: Bundle())
        if (category != null) params.putString("category", category)
        AnalyticsTracker.trackEvent(eventName, "screen_view", params, screenName)
    }

    /**
     * The bundle is passed through unchanged, even when it is null.
     */
    @JvmStatic
    fun trackTap(eventName: String, screenName: String, bundle: Bundle?) =
        AnalyticsTracker.trackEvent(eventName, "tap", bundle, screenName)

    @JvmStatic
    fun logEvent(eventName: String, category: String?, screenName: String?, label: String?, bundle: Bundle?) =
        AnalyticsEventLogger.logEvent(eventName, category, screenName, label, bundle)
}
