/*
 * Runs when a home state is picked: logs the tap, then passes the chosen location to the view
 * model's state selection handler.
 */
package app.matrimony.ui

import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.locations.LokalLocation

internal class StateSelectedAction(
    private val activity: AskLocationActivity
) : (LokalLocation) -> Unit {

    override fun invoke(lokalLocation: LokalLocation) {
        val locationActivity = activity
        val location = lokalLocation
        locationActivity.trackEvent("tap_home_state", EventType.Tap)
        locationActivity.viewModel.onStateSelected(location)
    }
}
