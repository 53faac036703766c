package loginsheet

import androidx.compose.runtime.MutableState
import payment.PurchaseEvent

/**
 * No-argument action that hides the sheet flag and then reports a dismissal.
 */
class DismissSheetAction(
    private val onEvent: SheetEventHandler,
    private val showSheet: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // The flag is cleared first, so the sheet is already marked hidden when the handler sees
        // the event.
        showSheet.value = false
        onEvent.handle(PurchaseEvent.DismissPurchaseEvent)
    }
}
