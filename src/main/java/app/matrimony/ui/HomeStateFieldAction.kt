/*
 * Runs when the home state field is tapped: logs the tap, asks the view model to load states, then
 * logs a screen view for the state bottom sheet.
 */
package app.matrimony.ui

import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.libraries.common.analytics.EventType

internal class HomeStateFieldAction(
    private val activity: AskLocationActivity
) : () -> Unit {

    override fun invoke() {
        val locationActivity = activity
        locationActivity.trackEvent("tap_home_state_field", EventType.Tap)
        locationActivity.viewModel.onLoadState()
        locationActivity.trackEvent("viewed_screen_home_state_bottomsheet", EventType.ScreenView)
    }
}
