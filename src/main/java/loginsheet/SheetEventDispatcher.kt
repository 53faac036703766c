package loginsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import payment.PurchaseEvent

/**
 * Wraps a SheetEventHandler so that dismissals go through hideSheet with the sheet state and
 * scope, while every other purchase event passes straight through to the wrapped handler.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetEventDispatcher(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onEvent: SheetEventHandler,
    private val showSheet: MutableState<Boolean>
) : SheetEventHandler {
    override fun handle(event: PurchaseEvent) {
        // Only DismissPurchaseEvent is intercepted. It reaches onEvent indirectly, through the
        // DismissSheetAction built from the same handler and flag.
        if (event is PurchaseEvent.DismissPurchaseEvent) {
            hideSheet(
                sheetState = sheetState,
                onDismiss = DismissSheetAction(
                    onEvent = onEvent,
                    showSheet = showSheet
                ),
                scope = scope
            )
        } else {
            onEvent.handle(event)
        }
    }
}
