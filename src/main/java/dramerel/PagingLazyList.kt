/*
 * Renders paged items in a LazyColumn and surrounds them with status rows driven by the prepend
 * and append load states. At each boundary, headerContent shows while a page loads and
 * footerContent shows when it fails. The failure row is dropped whenever errorCondition returns
 * true. The default footer calls data.retry to reload the failed page.
 */
package dramerel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import loading.LoadingIndicator

@Composable
fun <T : Any> PagingLazyColumn(
    data: LazyPagingItems<T>,
    itemKey: (T) -> Int,
    listState: LazyListState,
    contentItem: @Composable (T) -> Unit,
    headerContent: @Composable () -> Unit = { LoadingIndicator() },
    footerContent: @Composable () -> Unit = {
        ErrorRetry.showRetry(
            onRetry = { data.retry() },
        )
    },
    errorCondition: () -> Boolean,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
    ) {
        // The same headerContent serves as the loading row at both the top and the bottom of the
        // list.
        if (data.loadState.prepend is LoadState.Loading) item { headerContent() }

        if (data.loadState.prepend is LoadState.Error && !errorCondition.invoke()) {
            item { footerContent() }
        }
        // Reading data[index], not the snapshot, tells Paging which item is accessed so it can
        // load nearby pages; keys come from the caller's itemKey.
        items(
            data.itemSnapshotList.size,
            data.itemKey { itemKey(it) },
        ) { index ->
            val item = data[index]
            // Placeholders are skipped
            if (item != null) {
                contentItem(item)
            }
        }
        if (data.loadState.append is LoadState.Loading) item { headerContent() }
        if (data.loadState.append is LoadState.Error && !errorCondition.invoke()) {
            item { footerContent() }
        }
    }
}
