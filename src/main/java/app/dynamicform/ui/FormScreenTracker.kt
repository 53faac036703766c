/*
 * Adapts AnalyticsTracker to a two-argument function so it can be registered as a form's screen
 * callback.
 */
package app.dynamicform.ui

import app.analytics.params.AnalyticsEventBuilder

internal class FormScreenTracker(private val analyticsTracker: AnalyticsTracker) :
    (String?, AnalyticsEventBuilder?) -> Unit {
    override fun invoke(eventName: String?, bundle: AnalyticsEventBuilder?) {
        analyticsTracker.trackFormScreenInteraction(eventName, bundle ?: AnalyticsEventBuilder())
    }
}
