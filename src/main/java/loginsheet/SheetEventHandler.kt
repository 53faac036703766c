package loginsheet

import payment.PurchaseEvent

/**
 * Callback that receives purchase events; it can be written as a lambda.
 */
fun interface SheetEventHandler {
    fun handle(event: PurchaseEvent)
}
