/*
 * Composable function object that renders PaymentNudgeVideoSheet for a video nudge state, passing
 * the event callback straight through.
 */
package loginsheet

import androidx.compose.runtime.Composable
import payment.PaymentNudgeVideoState
import payment.PurchaseEvent

class NudgeSheetBody(
    private val data: PaymentNudgeVideoState,
    private val onAction: (PurchaseEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        PaymentNudgeVideoSheet(data, onAction)
    }
}
