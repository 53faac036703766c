/*
 * Click action that sets the sheet flag true, then reports the current state's id, or -1 if none,
 * to its callback.
 */
package membership.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import lokal.libraries.common.api.datamodels.locations.LokalLocation

class OpenStateSelectionAction(
    private val isStateSheetOpen: MutableState<Boolean>,
    private val selectedState: State<LokalLocation>,
    private val onDistrictSelected: (id: Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        isStateSheetOpen.value = true
        onDistrictSelected(selectedState.value.id ?: -1)
    }
}
