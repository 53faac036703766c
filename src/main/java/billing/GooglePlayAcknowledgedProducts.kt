/*
 * Gson model of acknowledged purchase tokens; the list is null when absent.
 */
package billing

import com.google.gson.annotations.SerializedName

data class GooglePlayAcknowledgedProducts(
    @SerializedName("purchase_tokens")
    val purchaseTokens: List<String>? = null
)
