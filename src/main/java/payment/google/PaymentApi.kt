/*
 * Retrofit interface for two endpoints. One posts Google Play purchase data and gets back
 * acknowledged products. The other lists Play products for a location id sent as the location_id
 * query parameter.
 */
package payment.google

import billing.GooglePlayAcknowledgedProducts
import billing.GooglePlayProduct
import billing.GooglePlayPurchasesData
import io.reactivex.Observable
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData
import lokal.libraries.common.api.datamodels.payment.PaymentStatusData
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentApi {
    @POST("payments/google-play/process-purchase/")
    fun processPurchase(
        @Body purchasesData: GooglePlayPurchasesData
    ): Call<GooglePlayAcknowledgedProducts>

    @GET("common/play-products/")
    fun getPlayProducts(@Query("location_id") locationId: String): Call<List<GooglePlayProduct>>

    // Rx forms used by PaymentService and the selected-package screen.
    @POST("api/v1/razorpay/order/")
    @Multipart
    fun createOrder(
        @Part("submission_type") submissionType: RequestBody,
        @Part("amount") amount: RequestBody,
        @Part("package_id") packageId: RequestBody,
        @Part("profile_id") profileId: RequestBody,
        @Part("notes") notes: RequestBody
    ): Observable<Response<RazorpayOrder>>

    @POST("api/v1/razorpay/validate/")
    @Multipart
    fun getOrderStatus(
        @Part("razorpay_payment_id") paymentId: RequestBody,
        @Part("razorpay_signature") orderId: RequestBody,
        @Part("order_row_id") orderRowId: RequestBody,
        @Part("user_role") userRole: RequestBody
    ): Observable<Response<RazorpayOrder>>

    @GET("api/v1/filters/")
    fun getCsatForm(
        @Query("type") type: String,
        @Query("location_id") locationId: String
    ): Observable<Response<MatrimonyFilterData>>

    @POST("api/v1/razorpay/status/")
    @Multipart
    fun getPaymentStatus(@Part("order_row_id") orderRowId: RequestBody): Observable<Response<PaymentStatusData>>
}
