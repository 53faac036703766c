/*
 * Wires the shared two-step location picker to AskLocationViewModel for the user's home location.
 * Each picker callback first reports its tap event, then calls the matching view-model method.
 * Opening the district field loads the districts for the given state id. Continue hands onProceed
 * to saveLocation, which decides when to move on.
 */
package screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import membership.ui.LocationPickerScreen

/**
 * Asks for the home state and district with the two-step picker and saves them; each tap and the
 * screen's impression are reported through the trackers.
 */
@Composable
fun AskLocationScreen(
    viewModel: AskLocationViewModel,
    onProceed: () -> Unit,
    onToggle: () -> Unit,
    onPrimaryButtonTapTracker: (String) -> Unit,
    onToggleTracker: (String) -> Unit,
    onProfileImpressionTrackerWith: (String) -> Unit,
) {
    // Keyed on Unit, so the impression is reported once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { onProfileImpressionTrackerWith("impression_home_location") }
    // State and district taps go to onToggleTracker, and only continue goes to
    // onPrimaryButtonTapTracker.
    LocationPickerScreen(
        viewModel,
        onViewState = {
            onToggleTracker("tap_home_state_field")
            viewModel.onLoadState()
        },
        onViewDistrict = { stateId ->
            onToggleTracker("tap_home_district_field")
            viewModel.onLoadDistrict(stateId)
        },
        onSelectState = {
            onToggleTracker("tap_home_state")
            viewModel.onStateSelected(it)
        },
        onSelectDistrict = {
            onToggleTracker("tap_home_district")
            viewModel.onDistrictSelected(it)
        },
        onContinue = {
            onPrimaryButtonTapTracker("tap_continue")
            viewModel.saveLocation(onProceed)
        },
    )
}
