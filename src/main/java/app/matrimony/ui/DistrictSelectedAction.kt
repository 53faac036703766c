/*
 * Runs when the home district field is tapped with a parent value. It logs the tap, loads
 * districts for that value through the view model, then logs the district bottom sheet screen
 * view.
 */
package app.matrimony.ui

import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.libraries.common.analytics.EventType

internal class DistrictSelectedAction(
    private val activity: AskLocationActivity
) : (Int) -> Unit {

    override fun invoke(parentValue: Int) {
        val locationActivity = activity
        val intValue = parentValue
        locationActivity.trackEvent("tap_home_district_field", EventType.Tap)
        locationActivity.viewModel.onLoadDistrict(intValue)
        locationActivity.trackEvent("viewed_screen_home_district_bottomsheet", EventType.ScreenView)
    }
}
