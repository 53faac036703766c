/*
 * Starts a search for a profile screen. The query and the screen's search key go to SearchState,
 * which runs as a coroutine in the view model's scope on the IO dispatcher. Its boolean result
 * reaches both searchActive and the caller through BooleanStateUpdater.
 */
package membership.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import profile.dob.SearchScreenContent as SearchState
import kotlinx.coroutines.launch

// Runs a search for the screen's search key on the IO dispatcher.
internal class SearchLauncher(
    private val viewModel: CreationViewModelV2,
    private val screen: ProfileScreen,
    private val searchActive: MutableState<Boolean>,
) : (String, (Boolean) -> Unit) -> Unit {
    override fun invoke(query: String, callback: (Boolean) -> Unit): Unit {
        // The key is read again on every call, so it always comes from the screen this launcher
        // was built with.
        val searchKey = screen.keyForSearch
        val updater = BooleanStateUpdater(searchActive, callback)
        // launch returns at once, so the callback fires later, and the work is cancelled along
        // with viewModelScope.
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = { SearchState(viewModel, searchKey, query, updater)() },
        )
    }
}
