/*
 * Creates a payment order through the multipart order endpoint, then copies a key id from the
 * response headers onto the parsed order before returning the whole response.
 */
package matrimony.repo

import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import app.network3.PaymentRequestFactory
import retrofit2.Response

import org.json.JSONObject

/**
 * Use this method to just pass notes object as it is.
 */
suspend fun MatrimonyRepo.createRazorpayOrder(
    amount: Double,
    packageId: Int,
    profileId: Int,
    notesJson: JSONObject,
): Response<RazorpayOrder> {
    // amount.toInt() truncates, so 499.99 goes out as 499; every value is wrapped as a
    // request-body part.
    val razorpayResponse = services.networkLibService.createRazorpayOrder(
        submissionType = PaymentRequestFactory.fromInt(9),
        amount = PaymentRequestFactory.fromInt(amount.toInt()),
        packageId = PaymentRequestFactory.fromInt(packageId),
        profileId = PaymentRequestFactory.fromInt(profileId),
        notes = PaymentRequestFactory.fromString(notesJson.toString())
    )

    val orderResponseData = razorpayResponse.body()

    if (orderResponseData != null){
        // The key id comes only from the key-id header; without that header the field is left
        // null.
        orderResponseData.razorpayKeyId = razorpayResponse.raw().headers["key-id"]
    }

    return razorpayResponse
}
