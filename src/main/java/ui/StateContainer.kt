package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import java.util.WeakHashMap
import kotlinx.coroutines.flow.StateFlow

/**
 * Shows a paged state: its loading view while the first page loads, its error CTA when that load
 * failed, its empty view when the source ended with no items, else the items. refresh reloads
 * the state that is shown.
 */
object StateContainer {

    // The items each shown state is collected into, so a refresh reaches its paging source.
    private val shown = WeakHashMap<StateFlow<*>, LazyPagingItems<*>>()

    @Composable
    fun <T : Any> Content(
        state: StateFlow<PagingData<T>>,
        itemContent: @Composable (LazyPagingItems<T>) -> Unit,
        loadingView: @Composable () -> Unit,
        emptyView: @Composable () -> Unit,
        errorCTA: @Composable () -> Unit,
    ) {
        val items = state.collectAsLazyPagingItems()
        DisposableEffect(state, items) {
            shown[state] = items
            onDispose { shown.remove(state) }
        }
        val refresh = items.loadState.refresh
        when {
            items.itemCount == 0 && refresh is LoadState.Loading -> loadingView()
            items.itemCount == 0 && refresh is LoadState.Error -> errorCTA()
            items.itemCount == 0 && items.loadState.append.endOfPaginationReached -> emptyView()
            else -> itemContent(items)
        }
    }

    fun refresh(state: StateFlow<*>) {
        shown[state]?.refresh()
    }
}
