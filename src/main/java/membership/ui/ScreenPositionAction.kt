/*
 * Turns search mode on and loads content for the view model's current screen position in a
 * background coroutine.
 */
package membership.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import profile.dob.FetchScreenContentForPos
import kotlinx.coroutines.launch

// Marks the search as active and loads the content for the current screen position.
internal class ScreenPositionAction(
    private val viewModel: CreationViewModelV2,
    private val searchActive: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke(): Unit {
        // The flag is set synchronously before the fetch starts, so the UI shows it straight away.
        searchActive.value = true
        // The position is read once here, so a later position change does not affect this fetch.
        val pos = viewModel.screenPosition.value.position
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = { FetchScreenContentForPos(viewModel, pos)() },
        )
    }
}
