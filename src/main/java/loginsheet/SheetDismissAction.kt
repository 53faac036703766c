/*
 * Function object that hides the sheet by setting its visibility state to false, then sends
 * DismissPurchaseEvent to the handler.
 */
package loginsheet

import androidx.compose.runtime.MutableState
import payment.PurchaseEvent

class SheetDismissAction(
    private val viewModel: SheetEventHandler,
    private val sheetVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        sheetVisible.value = false
        viewModel.handle(PurchaseEvent.DismissPurchaseEvent)
    }
}
