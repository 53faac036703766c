/*
 * Adapts AnalyticsTracker to a two-argument function so it can be registered as a form's screen
 * callback.
 */
package app.dynamicform.ui

import lokal.libraries.common.analytics.AnalyticsBundle

internal class FormScreenTracker(private val analyticsTracker: AnalyticsTracker) :
    (String, AnalyticsBundle.Builder) -> Unit {
    override fun invoke(eventName: String, bundle: AnalyticsBundle.Builder) {
        analyticsTracker.trackFormScreenInteraction(eventName, bundle)
    }
}
