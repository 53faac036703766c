package lokal.feature.matrimony.feed.alerts

import inapp.action.StringResources

import Bc.g_2

import lokal.feature.matrimony.datamodels.home.alert.Alert

import w3.v0_2

/**
 * Retry callback for the error state, wrapping the shared alert state so a refresh acts on it.
 */
class AlertRefreshAction(val alerts: g_2<v0_2<Alert>>) : () -> Unit {
    override fun invoke() {
        StringResources.refresh(alerts)
    }
}
