/*
 * A retry callback that, when invoked as a plain function, asks StateContainer to refresh the
 * given alerts flow.
 */
package lokal.feature.matrimony.feed.alerts

import ui.StateContainer

import kotlinx.coroutines.flow.StateFlow

import lokal.feature.matrimony.datamodels.home.alert.Alert

import androidx.paging.PagingData

class AlertRefreshAction(val alerts: StateFlow<PagingData<Alert>>) : () -> Unit {
    override fun invoke() {
        StateContainer.refresh(alerts)
    }
}
