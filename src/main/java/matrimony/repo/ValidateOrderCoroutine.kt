/*
 * Validates a Razorpay payment for a package through the network-lib service, sending the order
 * id, payment id, package id and a fixed 4 as request bodies.
 */
package matrimony.repo

import app.network3.PaymentRequestFactory

suspend fun MatrimonyRepo.validateMatrimonyPackageOrder(
    razorpayOrderId: String,
    paymentId: String,
    packageId: Int
) =
    services.networkLibService.validateRazorpayPayment(
        PaymentRequestFactory.fromString(razorpayOrderId),
        PaymentRequestFactory.fromString(paymentId),
        PaymentRequestFactory.fromInt(packageId),
        PaymentRequestFactory.fromInt(4)
    )
