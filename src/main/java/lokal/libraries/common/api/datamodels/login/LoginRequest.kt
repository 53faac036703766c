/*
 * Models the two login request bodies as subtypes of one sealed type, so a `when` over
 * LoginRequest must handle both; Gson maps each property to its @SerializedName key.
 */
package lokal.libraries.common.api.datamodels.login

import com.google.gson.annotations.SerializedName

sealed class LoginRequest {
    data class OtpLoginRequest(
            @SerializedName("payload")
            val payLoad: LoginRequestPayload?,
            @SerializedName("login_log")
            val secretKey: String?,
    ) : LoginRequest()

    data class TrueCallerLoginRequest(
            @SerializedName("authorization_code")
            val authorizationCode: String?,
            @SerializedName("code_verifier")
            val codeVerifier: String?,
            @SerializedName("locale")
            val language: String?,
    ) : LoginRequest()
}
