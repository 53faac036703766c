/*
 * Suspending helper that awaits hide on the given sheet state.
 */
package loginsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun dismissSheetCoroutine(state: SheetState) {
    state.hide()
}
