/*
 * Zero-argument action that calls d() on the captured paging items each time it runs.
 */
package feed.ui

import androidx.paging.compose.LazyPagingItems
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class PagingRefreshAction(
    private val pagingItems: LazyPagingItems<MatrimonyProfile>
) : Function0<Unit> {
    override fun invoke() {
        pagingItems.refresh()
    }
}
