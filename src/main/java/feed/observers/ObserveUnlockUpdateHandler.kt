/*
 * Forwards each collected unlock event to the activity's handleUnlocksAction.
 */
package feed.observers

import app.analytics.events.UnlocksEvent
import lokal.feature.matrimony.feed.HomeActivity

internal fun HomeActivity.observeUnlockUpdateHandler(event: UnlocksEvent) {
    handleUnlocksAction(event)
}
