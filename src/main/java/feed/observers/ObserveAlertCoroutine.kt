/*
 * Relays an alert view model's streams into a HomeActivity while it is at least started,
 * restarting both collectors each time it returns to that state. Actions go to the activity's
 * shared action handler, and navigation effects become either a destination change or a feed
 * action dispatch. observe suspends until the lifecycle is destroyed, so it needs its own
 * coroutine.
 */
package feed.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import home.HomeNavigation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lokal.feature.matrimony.feed.HomeActivity

class ObserveAlertCoroutine(private val activity: HomeActivity) {

    suspend fun observe() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                activity.alertViewModel.actionsFlow.collectLatest { action ->
                    activity.handleActivityAction(action)
                }
            }

            launch {
                // Effects of any other type are ignored, and collectLatest cancels an unfinished
                // handler when a newer effect arrives.
                activity.alertViewModel.effectsFlow.collectLatest { effect ->
                    when (effect) {
                        is HomeNavigation.MainFeedDestination -> activity.navigateTo(effect.destination)
                        is HomeNavigation.DestinationNavigation -> activity.dispatchFeedAction(effect, false)
                        else -> {}
                    }
                }
            }
        }
    }
}
