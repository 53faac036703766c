/*
 * Composable function object that renders PaymentNudgeSheet for a nudge state, wrapping the event
 * callback in a SheetEventHandler.
 */
package loginsheet

import androidx.compose.runtime.Composable
import payment.PaymentNudgeState
import payment.PurchaseEvent

class NudgeSheetContent(
    private val content: PaymentNudgeState,
    private val onAction: (PurchaseEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        PaymentNudgeSheet(content, SheetEventHandler(onAction))
    }
}
