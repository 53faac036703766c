/*
 * Builds a two-step location form: a state dropdown, then a district dropdown that fades in once a
 * state is chosen, then a continue button once both are set. Both dropdowns open one bottom sheet
 * that lists whatever paged locations the view model's sheetContent flow emits. The view model's
 * isViewingState flag decides whether a tap goes to onSelectState or onSelectDistrict. Picks flow
 * out only through the callbacks, and the screen re-reads them from the view model's state flows,
 * treating a null or -1 id as no selection.
 */
package membership.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.theme.AppTextStyles
import components.DropdownField
import kotlinx.coroutines.flow.Flow
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import app.injection.NoOpAction
import lokal.libraries.common.api.datamodels.locations.LokalLocation

@Composable
fun LocationPickerScreen(
    viewModel: AskLocationViewModel,
    onViewState: () -> Unit,
    onViewDistrict: (Int) -> Unit,
    onSelectState: (LokalLocation) -> Unit,
    onSelectDistrict: (LokalLocation) -> Unit,
    onContinue: () -> Unit
) {
    // Back presses are consumed and ignored on this screen.
    BackHandler(onBack = NoOpAction)
    LocationPickerContent(viewModel, onViewState, onViewDistrict, onSelectState, onSelectDistrict, onContinue)
}


@Composable
fun LocationPickerContent(
    model: AskLocationViewModel,
    onViewState: () -> Unit,
    onViewDistrict: (Int) -> Unit,
    onSelectState: (LokalLocation) -> Unit,
    onSelectDistrict: (LokalLocation) -> Unit,
    onContinue: () -> Unit
) {
    // Kept as a State holder rather than delegated, so OpenStateSelectionAction reads the current
    // value when clicked instead of a captured snapshot.
    val selectedState = model.selectedState.collectAsState()
    val selectedDistrict by model.selectedDistrict.collectAsState()
    val isViewingState by model.isViewingState.collectAsState()
    // A missing id maps to -1, the same sentinel the visibility checks and the sheet use for no
    // selection.
    val stateId = selectedState.value.id ?: -1
    // Titles are only refreshed when the selected id changes.
    val stateTitle by remember(stateId) { mutableStateOf(selectedState.value.title ?: "Select State") }
    val districtId = selectedDistrict.id ?: -1
    val districtTitle by remember(districtId) { mutableStateOf(selectedDistrict.title ?: "Select District") }
    // Shared by both dropdowns: either one sets it true, and it goes false on dismiss or after any
    // pick.
    val showDistrictSheet = remember { mutableStateOf(false) }

    Column(Modifier.padding(16.dp)) {
        Spacer(Modifier.padding(12.dp))
        Text(text = stringResource(2132018454), style = AppTextStyles.heading)
        Spacer(Modifier.padding(8.dp))
        Text(text = stringResource(2132018914), style = AppTextStyles.subheading)
        Spacer(Modifier.padding(16.dp))
        // Tapping opens the sheet before notifying onViewState, and value changes go to a no-op
        // consumer.
        DropdownField(
            Modifier.fillMaxWidth(),
            stateTitle,
            false,
            onClick = {
                showDistrictSheet.value = true
                onViewState()
            },
            onValueChange = NoOpStringConsumer
        )
        Spacer(Modifier.padding(16.dp))
        // Shown only for a real state id: an id of 7 shows it, while null or -1 hides it with a
        // 500 ms fade.
        AnimatedVisibility(
            visible = (selectedState.value.id != null && selectedState.value.id != -1),
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(500))
        ) {
            DropdownField(
                Modifier.fillMaxWidth(),
                districtTitle,
                false,
                onClick = remember(onViewDistrict, selectedState) {
                    OpenStateSelectionAction(showDistrictSheet, selectedState, onViewDistrict)
                },
                onValueChange = {}
            )
        }
        // The highlighted id is read lazily: the state's id in state mode, otherwise the
        // district's, with -1 when unset. Any pick closes the sheet after the matching callback
        // runs.
        if (showDistrictSheet.value) DistrictBottomSheet(
            model.sheetContent,
            { if (isViewingState) selectedState.value.id ?: -1 else selectedDistrict.id ?: -1 },
            { showDistrictSheet.value = false },
            { if (isViewingState) onSelectState(it) else onSelectDistrict(it); showDistrictSheet.value = false }
        )
        Spacer(Modifier.weight(0.1f))
        // Continue appears only when both ids are non-null and not -1.
        AnimatedVisibility(
            visible = ((selectedState.value.id != null && selectedState.value.id != -1) && (selectedDistrict.id != null && selectedDistrict.id != -1)),
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(500))
        ) {
            TitleButton.show(
                title = stringResource(2132019606),
                onClick = onContinue
            )
        }

    }
}

/**
 * Lists every loaded paging item as a tappable row, bolding the one whose id matches the selected
 * id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DistrictBottomSheet(
    sheetContent: Flow<PagingData<LokalLocation>>,
    getSelectedId: () -> Int,
    onDismiss: () -> Unit,
    onSelect: (LokalLocation) -> Unit
) {
    val locations = sheetContent.collectAsLazyPagingItems()
    // Captured once when the sheet enters composition; since the caller removes the sheet on
    // close, each opening re-reads the current selection.
    val selectedId = remember { mutableIntStateOf(getSelectedId()) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(locations.itemCount) { index ->
                val location = locations[index] ?: return@items
                Text(
                    text = location.title.orEmpty(),
                    fontWeight = if (location.id == selectedId.intValue) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Updating the local id first moves the bold mark at once, even if
                            // onSelect leaves the sheet open.
                            selectedId.intValue = location.id ?: -1
                            onSelect(location)
                        }
                        .padding(16.dp)
                )
            }
        }
    }
}
