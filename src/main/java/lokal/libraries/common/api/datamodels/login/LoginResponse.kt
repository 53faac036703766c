/*
 * Holds the server's reply to a login call as Gson fills it from JSON: the API and Firebase
 * tokens, the auth and verification flags, the user's profile, and the state and district
 * locations. Every field is nullable, so a missing key gives null rather than an error, and
 * callers must check each value before use.
 */
package lokal.libraries.common.api.datamodels.login

import app.payload.JwtPayload
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.locations.LokalLocation

data class LoginResponse(
        @SerializedName("api_token")
        val apiToken: String?,

        @SerializedName("firebase_auth_token")
        val firebaseAuthToken: String?,

        @SerializedName("is_auth")
        val isAuth: Boolean?,

        @SerializedName("is_verified")
        val isVerified: Boolean?,

        @SerializedName("mobile_no")
        val mobileNo: Long?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("referral_code")
        val referralCode: String?,

        @SerializedName("thumb_url")
        val thumbUrl: String?,

        @SerializedName("user_id")
        val userId: Int?,

        @SerializedName("message")
        val message: String?,

        @SerializedName("availableIn")
        val availableIn: Long?,

        @SerializedName("jwt_tokens")
        val jwtTokens: JwtPayload?,

        @SerializedName("state")
        val locationState: LokalLocation?,

        @SerializedName("district")
        val locationDistrict: LokalLocation?,

        @SerializedName("cross_district_app_user")
        val isMultiDistrictUser: Boolean?,
)
