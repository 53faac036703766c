/*
 * Passes only BuyPackageEvent purchase events to onRetry, with the fixed source
 * "no_payment_screen"; other events are ignored.
 */
package feed.ui

import loginsheet.SheetEventHandler
import payment.PurchaseEvent

internal class RetryEventListener(val onRetry: (String) -> Unit) : SheetEventHandler {
    override fun handle(event: PurchaseEvent) {
        if (event is PurchaseEvent.BuyPackageEvent) {
            onRetry("no_payment_screen")
        }
    }
}
