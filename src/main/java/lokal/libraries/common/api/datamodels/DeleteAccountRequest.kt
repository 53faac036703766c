/*
 * Groups user, device and mobile number, serialized by Gson as user_id, device_id and mobile_no.
 */
package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

data class DeleteAccountRequest(

    @SerializedName("user_id")
    val userId: String?,

    @SerializedName("device_id")
    val deviceId: String?,

    @SerializedName("mobile_no")
    val mobileNumber: String?
)
