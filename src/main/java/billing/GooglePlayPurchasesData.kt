package billing

import com.google.gson.annotations.SerializedName

/**
 * Data class for Google Play purchases data
 */
data class GooglePlayPurchasesData(
    @SerializedName("purchases")
    val purchasesList: List<GooglePlayPurchase>
)
