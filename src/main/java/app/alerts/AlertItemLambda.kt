/*
 * Turns a composable item callback into an alert card. The card gets a view tracker built from the
 * alert and the shared alert state, and an event callback.
 */
package app.alerts

import androidx.compose.runtime.Composer
import app.analytics.events.AlertEvent
import app.dramerel.StateHolder
import lokal.feature.matrimony.datamodels.home.alert.Alert

/**
 * The three-argument call shape lets this stand in for an item composable. The trailing int is
 * ignored, and the card gets a fixed flag value of 8 instead.
 */
internal class AlertItemLambda(
    private val alertState: StateHolder<Alert>,
    private val content: (AlertEvent) -> Unit
) : Function3<Alert, Composer, Int, Unit> {
    override fun invoke(
        alert: Alert,
        composer: Composer,
        ignored: Int
    ) {
        val tracker = AlertViewTracker(alert, alertState)
        AlertCard(alert, content, tracker, composer, 8)
    }
}
