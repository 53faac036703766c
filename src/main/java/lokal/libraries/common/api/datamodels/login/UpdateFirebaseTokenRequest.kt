/*
 * Gson maps id, firebaseToken and deviceId to user_id, firebase_id and device_id; none may be
 * null.
 */
package lokal.libraries.common.api.datamodels.login

import com.google.gson.annotations.SerializedName

data class UpdateFirebaseTokenRequest(
    @SerializedName("user_id")
    val id: String,

    @SerializedName("firebase_id")
    val firebaseToken: String,

    @SerializedName("device_id")
    val deviceId: String
)
