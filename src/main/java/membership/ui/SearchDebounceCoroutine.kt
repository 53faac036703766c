/*
 * Runs as the body of a LaunchedEffect keyed on the query, so a new edit cancels the wait. A
 * search gets a BooleanStateSetter, which lets its result set searchActive.
 */
package membership.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Debounces the query, then searches or falls back to the unfiltered state
class SearchDebounceCoroutine(
    private val search: (String, (Boolean) -> Unit) -> Unit,
    private val onEmpty: () -> Unit,
    private val query: MutableState<String>,
    private val searchActive: MutableState<Boolean>,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        // Example: " a " trims to "a", length 1, so it takes the else branch and shows the list
        // again.
        if (query.value.isNotBlank() && query.value.trim().length >= 2) {
            search(query.value, BooleanStateSetter(searchActive))
        } else {
            searchActive.value = true
            onEmpty()
        }
    }
}
