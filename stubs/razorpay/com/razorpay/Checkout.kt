/*
 * Stand-in for Razorpay checkout (com.razorpay:checkout is not served here). Only the members the
 * app calls. It takes no payment: open() answers unpaid, as a user who cancelled the checkout,
 * by calling the activity's onPaymentError with code 0 (which the app treats as a cancel).
 */
package com.razorpay

import android.app.Activity
import android.content.Context
import org.json.JSONObject

class Checkout {
    private var keyId: String? = null

    fun setKeyID(keyId: String?) {
        this.keyId = keyId
    }

    fun setImage(resId: Int) {}

    fun setFullScreenDisable(disable: Boolean) {}

    fun open(activity: Activity, options: JSONObject) {
        (activity as? PaymentResultWithDataListener)
            ?.onPaymentError(PAYMENT_CANCELLED, "Payment cancelled: checkout not available", null)
    }

    companion object {
        const val PAYMENT_CANCELLED = 0

        @JvmStatic
        fun preload(context: Context) {}
    }
}
