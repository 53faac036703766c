/*
 * Retrofit interface for two endpoints. One posts Google Play purchase data and gets back
 * acknowledged products. The other lists Play products for a location id sent as the location_id
 * query parameter.
 */
package payment.google

import billing.GooglePlayAcknowledgedProducts
import billing.GooglePlayProduct
import billing.GooglePlayPurchasesData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentApi {
    @POST("payments/google-play/process-purchase/")
    fun processPurchase(
        @Body purchasesData: GooglePlayPurchasesData
    ): Call<GooglePlayAcknowledgedProducts>

    @GET("common/play-products/")
    fun getPlayProducts(@Query("location_id") locationId: String): Call<List<GooglePlayProduct>>
}
