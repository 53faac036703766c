/*
 * Adapts AnalyticsTracker to a two-argument function so it can be registered as a form's tap
 * callback.
 */
package app.dynamicform.ui

import app.analytics.params.AnalyticsEventBuilder

internal class FormTapTracker(private val analyticsTracker: AnalyticsTracker) :
    (String?, AnalyticsEventBuilder?) -> Unit {
    override fun invoke(eventName: String?, bundle: AnalyticsEventBuilder?) {
        analyticsTracker.trackFormTapInteraction(eventName, bundle ?: AnalyticsEventBuilder())
    }
}
