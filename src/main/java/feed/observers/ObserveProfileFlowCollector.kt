/*
 * Collects profile menu events and passes each one to the update handler.
 */
package feed.observers

import kotlinx.coroutines.flow.collectLatest
import lokal.feature.matrimony.feed.HomeActivity

internal suspend fun HomeActivity.observeProfileFlowCollector() {
    val profileFlow = profileViewModel.profileEvents
    // A newer event cancels any handler call still running.
    profileFlow.collectLatest { event ->
        observeProfileUpdateHandler(event)
    }
}
