package ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import dramerel.ErrorRetry

/**
 * A paged list: each loaded item with its position, a progress row while the next page loads and
 * a retry row, running onRetry, when it failed.
 */
@Composable
fun <T : Any> PagingList(
    items: LazyPagingItems<T>,
    key: (T) -> Any,
    listState: LazyListState,
    itemContent: @Composable (T, Int) -> Unit,
    onRetry: () -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        items(items.itemCount, items.itemKey(key)) { index ->
            // Reading items[index] tells Paging which item is shown, so it loads the next page in
            // time; placeholders are skipped.
            val item = items[index]
            if (item != null) itemContent(item, index)
        }
        when (items.loadState.append) {
            is LoadState.Loading -> item {
                CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            }
            is LoadState.Error -> item {
                ErrorRetry.showRetry(modifier = Modifier.fillMaxWidth(), onRetry = onRetry)
            }
            else -> {}
        }
    }
}
