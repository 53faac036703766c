/*
 * Wraps the alert list item as a two-argument composable.
 */
package app.alerts

import androidx.compose.runtime.Composer
import app.analytics.events.AlertEvent
import app.helpers.updateChangedFlags
import app.list.AlertActions
import app.dramerel.StateHolder
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.feed.alerts.AlertListItem

internal class AlertsScreenLambda(
    private val alertState: StateHolder<Alert>,
    private val alertActions: AlertActions,
    private val onAlertAction: (AlertEvent) -> Unit,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The captured flags, not the incoming changed value, decide recomposition. Setting bit
        // 0x1 before `updateChangedFlags` marks the call as forced, the same way the restart
        // scopes elsewhere rebuild their flags.
        AlertListItem(alertState, alertActions, onAlertAction, composer, updateChangedFlags(flags or 0x1))
    }
}
