/*
 * Starts alert paging for a view model. It builds a paged feed keyed by the user's own profile id
 * and the view model's repository. It then mirrors every emitted page snapshot into the view
 * model's alerts state until the collecting coroutine is cancelled.
 */
package app.alerts

import androidx.lifecycle.viewModelScope
import matrimony.repo.InteractionsProvider as AlertPagingSourceFactory
import androidx.paging.PagingConfig
import androidx.paging.Pager
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest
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
        val config = PagingConfig(pageSize = 20)
        val sourceFactory = AlertPagingSourceFactory(selfProfileId, repository)
        // The feed starts at its first page (no initial key) and builds a new source from the
        // factory on every refresh.
        val pagedFeed = Pager(
            config,
            null,
            sourceFactory
        )
        // Keeps the latest page data in the view model's state
        pagedFeed.flow.cachedIn(viewModel.viewModelScope).collectLatest { pageData ->
            viewModel.alertsStateView.value = pageData
        }
    }
}
