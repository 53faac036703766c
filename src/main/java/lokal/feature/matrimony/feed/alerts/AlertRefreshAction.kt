package lokal.feature.matrimony.feed.alerts

import ui.StateContainer

import kotlinx.coroutines.flow.StateFlow as g_2

import lokal.feature.matrimony.datamodels.home.alert.Alert

import androidx.paging.PagingData as v0_2

/**
 * Retry callback for the error state, wrapping the shared alert state so a refresh acts on it.
 */
class AlertRefreshAction(val alerts: g_2<v0_2<Alert>>) : () -> Unit {
    override fun invoke() {
        StateContainer.refresh(alerts)
    }
}
