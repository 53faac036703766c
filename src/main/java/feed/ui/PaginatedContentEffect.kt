/*
 * Collects feedState.b() through snapshotFlow, so the value is re-read on each snapshot change,
 * and suspends until its coroutine is cancelled; the flag is never set back to false.
 */
package feed.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

// Sets the flag once the list state first reports true
suspend fun PaginatedContentEffect(
    feedState: E.G_2,
    flagState: MutableState<Boolean>
) {
    snapshotFlow { feedState.b() }.collect { loading ->
        if (!flagState.value && loading) {
            flagState.value = true
        }
    }
}
