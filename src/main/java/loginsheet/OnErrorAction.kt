/*
 * Completion callback for a sheet state that never reads its throwable and calls onDismiss only
 * when isVisible is false.
 */
package loginsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

// Runs onDismiss once the sheet state reports it is no longer shown.
@OptIn(ExperimentalMaterial3Api::class)
class OnErrorAction(
    private val state: SheetState,
    private val onDismiss: () -> Unit,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (!state.isVisible) {
            onDismiss()
        }
    }
}
