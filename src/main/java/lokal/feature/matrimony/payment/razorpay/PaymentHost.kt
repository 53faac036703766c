/*
 * Mutable holder pairing an Activity with a callback that receives PaymentResult values.
 */
package lokal.feature.matrimony.payment.razorpay

import android.app.Activity

class PaymentHost {
    var activity: Activity? = null
    var resultCallback: ((PaymentResult) -> Unit)? = null
}
