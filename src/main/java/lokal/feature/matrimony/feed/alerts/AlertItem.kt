package lokal.feature.matrimony.feed.alerts

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.alerts.AlertCard
import app.analytics.AnalyticsEventLogger
import app.analytics.events.AlertEvent
import app.analytics.params.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.home.alert.Alert

/**
 * One row of the alerts list: the alert card, whose taps are logged with the row's position
 * before the card's event goes to onEvent.
 */
@Composable
fun AlertItem(
    alert: Alert,
    onEvent: (AlertEvent) -> Unit,
    modifier: Modifier = Modifier,
    currentIndex: Int
) {
    Box(modifier = modifier) {
        AlertCard(alert = alert, onAction = onEvent) {
            val eventBuilder = AnalyticsEventBuilder()
            eventBuilder.bundle.putString("position", currentIndex.toString())
            eventBuilder.bundle.putString("alert_type", alert.type.name)
            AnalyticsEventLogger.logEvent("tap_alert_card", "tap", "alerts_screen", "alerts_tab", eventBuilder.bundle)
        }
    }
}
