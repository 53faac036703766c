/*
 * Collects the list's isScrollInProgress through snapshotFlow, so it is re-read on each snapshot change,
 * and suspends until its coroutine is cancelled; the flag is never set back to false.
 */
package feed.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

// Sets the flag once the list state first reports true
suspend fun PaginatedContentEffect(
    feedState: LazyListState,
    flagState: MutableState<Boolean>
) {
    snapshotFlow { feedState.isScrollInProgress }.collect { loading ->
        if (!flagState.value && loading) {
            flagState.value = true
        }
    }
}
