/*
 * Two composable lambdas for the main feed. bannerLambda renders AlertBody. emptyStateLambda logs
 * a viewed_screen_empty screen view and then shows FeedLoadingIndicator.
 */
package feed.ui

import alerts.AlertBody
import androidx.compose.runtime.Composable
import app.analytics.AnalyticsEventLogger
import lokal.libraries.common.analytics.EventType

private val bannerLambda: @Composable () -> Unit = {
    AlertBody()
}

private val emptyStateLambda: @Composable () -> Unit = {
    val type: EventType = EventType.ScreenView
    if (type == EventType.ScreenView) {
        AnalyticsEventLogger.logScreenView("viewed_screen_empty", "home_screen", null, "home_tab")
    } else if (type == EventType.Tap) {
        AnalyticsEventLogger.logEvent("viewed_screen_empty", "tap", "home_screen", "home_tab", null)
    } else if (type == EventType.Impression) {
        AnalyticsEventLogger.logEvent("viewed_screen_empty", "impression", "home_screen", "home_tab", null)
    }
    FeedLoadingIndicator()
}
