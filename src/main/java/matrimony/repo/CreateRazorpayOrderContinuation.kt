package matrimony.repo

import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import payment.PaymentRequestFactory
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
    // Every field goes up as a multipart part; submission type is fixed at 9.
    val razorpayResponse = localDataSource.commonApi().createRazorpayOrder(
        submissionType = PaymentRequestFactory.getIntRequestBody(9),
        amount = PaymentRequestFactory.getIntRequestBody(amount.toInt()),
        packageId = PaymentRequestFactory.getIntRequestBody(packageId),
        profileId = PaymentRequestFactory.getIntRequestBody(profileId),
        notes = PaymentRequestFactory.getNotes(notesJson.toString())
    )

    // body() is null on a non-2xx response, in which case no key is attached.
    val orderResponseData = razorpayResponse.body()

    if (orderResponseData != null){
        // The key id comes from a response header and is null if that header is missing.
        orderResponseData.razorpayKeyId = razorpayResponse.raw().headers["key-id"]
    }

    return razorpayResponse
}
