package paging

import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow

/**
 * Shows a paged flow: the placeholder while the first page loads, the error content when that
 * load failed, the empty content when the source ended with no items, else the items.
 */
@Composable
fun <T : Any> PagingContent(
    items: Flow<PagingData<T>>,
    placeholder: @Composable () -> Unit,
    itemContent: @Composable (LazyPagingItems<T>) -> Unit,
    emptyContent: @Composable () -> Unit,
    errorContent: @Composable () -> Unit,
) {
    val pagingItems = items.collectAsLazyPagingItems()
    val refresh = pagingItems.loadState.refresh
    when {
        pagingItems.itemCount == 0 && refresh is LoadState.Loading -> placeholder()
        pagingItems.itemCount == 0 && refresh is LoadState.Error -> errorContent()
        pagingItems.itemCount == 0 && pagingItems.loadState.append.endOfPaginationReached -> emptyContent()
        else -> itemContent(pagingItems)
    }
}
