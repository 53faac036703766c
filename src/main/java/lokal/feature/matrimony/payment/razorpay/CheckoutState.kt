/*
 * UI-facing checkout states written by RazorpayViewModel. The flow goes from Idle to InProgress on
 * order creation, to Validating on success, and ends at Complete, Cancelled or Failed.
 */
package lokal.feature.matrimony.payment.razorpay

sealed class CheckoutState {
    data object IdleState          : CheckoutState() { override fun toString(): String = "Idle" }
    data object InProgressState    : CheckoutState() { override fun toString(): String = "InProgress" }
    data object CompleteState      : CheckoutState() { override fun toString(): String = "PaymentComplete" }
    data object CancelledState     : CheckoutState() { override fun toString(): String = "UserCancelled" }
    data object Error              : CheckoutState() // the feed's nudge shows a message for these two; RazorpayViewModel sets neither
    data object NetworkError       : CheckoutState()
    data object ValidatingState    : CheckoutState() { override fun toString(): String = "ValidationInProgress" } // server-side verification underway

    /**
     * All FailedState values built in RazorpayViewModel keep the default canRetry of true.
     */
    data class FailedState(
        val error: Throwable,
        val canRetry: Boolean = true,
    ) : CheckoutState() {
        override fun toString(): String = "Failure(error=$error, canRetry=$canRetry)"
    }
}
