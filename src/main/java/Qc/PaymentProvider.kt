/*
 * Lists the payment backends a purchase can use, with NONE for no provider.
 */
package Qc

enum class PaymentProvider {
    GOOGLE,

    RAZORPAY,

    NONE
}
