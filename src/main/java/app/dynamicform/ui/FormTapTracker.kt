/*
 * Adapts AnalyticsTracker to a two-argument function so it can be registered as a form's tap
 * callback.
 */
package app.dynamicform.ui

import lokal.libraries.common.analytics.AnalyticsBundle

internal class FormTapTracker(private val analyticsTracker: AnalyticsTracker) :
    (String, AnalyticsBundle.Builder) -> Unit {
    override fun invoke(eventName: String, bundle: AnalyticsBundle.Builder) {
        analyticsTracker.trackFormTapInteraction(eventName, bundle)
    }
}
