/*
 * Gson model of one purchase record; every field is nullable except productIds, though Gson can
 * still leave that field null when its key is missing.
 */
package billing

import com.google.gson.annotations.SerializedName

data class GooglePlayPurchase(
    @SerializedName("submission_type")
    val submissionType: Int?,
    @SerializedName("purchase_state")
    val purchaseState: Int?,
    @SerializedName("acknowledgement_state")
    val acknowledgementState: Int?,
    @SerializedName("purchase_token")
    val purchaseToken: String?,
    @SerializedName("product_ids")
    val productIds: List<String>,
    @SerializedName("profile_id")
    val profileId: Int?
)
