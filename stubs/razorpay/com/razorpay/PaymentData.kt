/*
 * Stand-in for Razorpay checkout's PaymentData (com.razorpay:checkout is not served here).
 * Only the members the app calls. The stand-in checkout never completes a payment, so no
 * PaymentData with a payment id or signature is ever handed to the app.
 */
package com.razorpay

class PaymentData {
    val paymentId: String = ""
    val signature: String = ""

    override fun toString(): String = "PaymentData(paymentId=$paymentId, signature=$signature)"
}
