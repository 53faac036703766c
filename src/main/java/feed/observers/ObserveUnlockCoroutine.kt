/*
 * Restarts unlock-event collection each time the activity reaches STARTED.
 */
package feed.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import lokal.feature.matrimony.feed.HomeActivity

internal suspend fun HomeActivity.observeUnlockCoroutine() {
    // Suspends until the activity is destroyed, cancelling the block whenever it drops below
    // STARTED.
    this.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeUnlockLauncher(this@observeUnlockCoroutine)
    }
}
