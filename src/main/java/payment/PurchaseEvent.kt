/*
 * Two purchase prompt actions as singletons: buying the package or dismissing the prompt.
 */
package payment

sealed class PurchaseEvent {
    data object BuyPackageEvent : PurchaseEvent()
    data object DismissPurchaseEvent : PurchaseEvent()
}
