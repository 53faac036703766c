package unlocks

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import inapp.action.StringResources
import lokal.feature.matrimony.feed.unlocks.UnlocksViewModel
import matrimony.repo.UnlocksPagingSource

class LoadFeedCoroutine(private val viewModel: UnlocksViewModel) {
    suspend fun run() {
        // cachedIn keeps loaded pages in the view model scope, so collectors after configuration
        // changes reuse them instead of reloading.
        val feedFlow = Pager(
            config = PagingConfig(),
            pagingSourceFactory = UnlocksPagingSource(viewModel.selfProfile.id, viewModel.matrimonyRepo),
        ).flow.cachedIn(viewModel.viewModelScope)
        // Each emitted PagingData replaces feedState, so the UI observes only the latest page
        // stream.
        StringResources.collectState(feedFlow) { viewModel.feedState.value = it }
    }
}
