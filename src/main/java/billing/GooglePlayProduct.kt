/*
 * Gson model pairing a Google Play billing product id with its type, both optional.
 */
package billing

import com.google.gson.annotations.SerializedName

data class GooglePlayProduct(
    @SerializedName("google_billing_product_id")
    val productId: String? = null,
    @SerializedName("product_type")
    val productType: String? = null
)
