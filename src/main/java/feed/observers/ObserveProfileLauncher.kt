/*
 * Launches profile-event collection as a child coroutine, so cancelling the given scope stops it.
 */
package feed.observers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lokal.feature.matrimony.feed.HomeActivity

internal fun CoroutineScope.observeProfileLauncher(activity: HomeActivity) {
    this.launch {
        activity.observeProfileFlowCollector()
    }
}
