/*
 * Stand-in for Razorpay checkout's result listener (com.razorpay:checkout is not served here).
 * Only the members the app implements.
 */
package com.razorpay

interface PaymentResultWithDataListener {
    fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData?)

    fun onPaymentError(errorCode: Int, response: String?, paymentData: PaymentData?)
}
