/*
 * Builds a logging callback for one alert, and nothing is logged until the returned lambda is
 * invoked. Each call first updates the store's current alert. It then puts the alert's profile
 * parameters into an analytics bundle, derives an action name from the alert type, and sends one
 * log call. The return type matches AlertCard's logEvent parameter.
 */
package app.alerts

import app.log.ActionUtils
import app.analytics.params.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.home.alert.AlertType
import lokal.libraries.common.analytics.EventType
import logging.AnalyticsLogger
import app.dramerel.StateHolder

internal fun AlertViewTracker(
    alert: Alert,
    alertStore: StateHolder<Alert>
): () -> Unit = {
    alertStore.current().update()
    val subject = AnalyticsEventBuilder()
    subject.addParams(ActionUtils.profileParams(alert.alertProfile, false))
    val bundle = subject.bundle
    val action = when (alert.type) {
        AlertType.ADDED -> {
            // The title carries the number of newly added profiles
            val number = alert.title.filter { it.isDigit() }
            // Every digit in the title is joined in order, so "5 new profiles" gives "5", while "3
            // new of 10" gives "310".
            bundle.putString("count", number)
            "tap_new_profiles"
        }
        AlertType.UNLOCK, AlertType.VIEW -> {
            // Only profile alerts set a source; ADDED alerts add a count to the bundle instead.
            subject.setSource("alerts_screen_viewed")
            "tap_profile"
        }
    }
    val eventType: EventType = EventType.ScreenView
    if (eventType == EventType.ScreenView) {
        // eventType is fixed to ScreenView, so each invocation takes this branch and logs the
        // action under alerts_screen and alerts_tab.
        AnalyticsLogger.logScreenView(action, "alerts_screen", bundle, "alerts_tab")
    } else if (eventType == EventType.Tap) {
        AnalyticsLogger.logEvent(action, "tap", "alerts_screen", "alerts_tab", bundle)
    } else if (eventType == EventType.Impression) {
        AnalyticsLogger.logEvent(action, "impression", "alerts_screen", "alerts_tab", bundle)
    }
}
