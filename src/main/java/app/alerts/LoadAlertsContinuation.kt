/*
 * Starts alert paging for a view model. It builds a paged feed keyed by the user's own profile id
 * and the view model's repository. It then mirrors every emitted page snapshot into the view
 * model's alerts state until the collecting coroutine is cancelled.
 */
package app.alerts

import androidx.lifecycle.viewModelScope
import app.data.AlertPagingSourceFactory
import app.paging.PageConfig
import app.paging.PagedFeed
import app.paging.SourceFactoryAdapter
import app.paging.SuspendingSourceAdapter
import app.paging.SuspendingSourceFactory
import app.paging.cachedIn
import app.util.collectLatest
import lokal.feature.matrimony.feed.alerts.AlertViewModel

/**
 * Holds only the view model. All inputs (repository, profile id, scope, target state) are read
 * from it when `loadAlerts` runs.
 */
class LoadAlertsContinuation(private val viewModel: AlertViewModel) {

    /**
     * Suspends for as long as the paged flow stays active. Callers should launch it in a scope
     * they can cancel, rather than awaiting it inline.
     */
    suspend fun loadAlerts() {
        val repository = viewModel.repository
        val selfProfileId = viewModel.selfProfile.id
        val config = PageConfig()
        val sourceFactory = AlertPagingSourceFactory(selfProfileId, repository)
        // The feed needs an adapter. A factory that is also a suspending factory goes through the
        // suspending adapter; otherwise the plain adapter is used with no second argument.
        val pagedFeed = PagedFeed(
            if ((sourceFactory as Any) is SuspendingSourceFactory) {
                SuspendingSourceAdapter(sourceFactory)
            } else {
                SourceFactoryAdapter(sourceFactory, null)
            },
            null,
            config
        )
        // Keeps the latest page data in the view model's state
        pagedFeed.flow.cachedIn(viewModel.viewModelScope).collectLatest { pageData ->
            viewModel.alerts.value = pageData
        }
    }
}
