/*
 * Pages the unlocks feed for the view model's profile and publishes each new page snapshot into
 * the view model's flow.
 */
package unlocks

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest
import lokal.feature.matrimony.feed.unlocks.UnlocksViewModel
import matrimony.repo.ProfileRepoProvider as UnlocksPagingSource

class LoadFeedCoroutine(private val viewModel: UnlocksViewModel) {
    suspend fun run() {
        // Throws if the view model's profile is null; pages hold 20 items, and cachedIn keeps
        // loaded pages for as long as the view model's scope lives.
        val feedFlow = Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = UnlocksPagingSource(viewModel.profile!!.id, viewModel.unlocksRepository),
        ).flow.cachedIn(viewModel.viewModelScope)
        // collectLatest drops work on an older snapshot once a newer one arrives, and run stays
        // suspended while the pager keeps emitting.
        feedFlow.collectLatest { viewModel.unlocksFlowAlias.value = it }
    }
}
