/*
 * Outcomes fed into RazorpayViewModel.onPaymentResult, each mapped to one CheckoutState. The
 * ViewModel posts PaymentComplete itself after server verification succeeds.
 */
package lokal.feature.matrimony.payment.razorpay

import com.razorpay.PaymentData

sealed class PaymentResult {
    data class PaymentSuccess(val paymentId: String, val data: PaymentData?) : PaymentResult() {
        override fun toString(): String = "RazorpaySuccess(id=$paymentId, data=$data)"
    }
    data class PaymentFailure(val throwable: Throwable) : PaymentResult() {
        override fun toString(): String = "Failure(throwable=$throwable)"
    }
    data class PaymentCancelled(val reason: String?) : PaymentResult() {
        override fun toString(): String = "Cancelled(reason=$reason)"
    }
    /**
     * Has no payload; it only marks that verification has passed.
     */
    data object PaymentComplete : PaymentResult()
}
