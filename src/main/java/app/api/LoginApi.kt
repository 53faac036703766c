/*
 * Declares the Retrofit login endpoints: OTP generation and verification, a third-party login, and
 * JWT refresh. All four send the No-Authorization:true header. The login calls suspend and return
 * a Response.
 */
package app.api

import app.payload.JwtPayload
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginResponse
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.api.datamodels.login.SendOtpResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoginApi {
    @Headers("No-Authorization:true")
    @POST("api/v1/login/generate-otp/")
    suspend fun generateOtp(@Body sendotpRequest: SendOtpRequest): Response<SendOtpResponse>

    @Headers("No-Authorization:true")
    @POST("api/v1/login/authenticate-otp/")
    suspend fun authenticateOtp(@Body otpLoginRequest: LoginRequest.OtpLoginRequest): Response<LoginResponse>

    @Headers("No-Authorization:true")
    @POST("api/v1/login/truecaller/")
    suspend fun truecallerLogin(@Body trueCallerLoginRequest: LoginRequest.TrueCallerLoginRequest): Response<LoginResponse>

    /**
     * Unlike the others, this is not suspending and returns a nullable Call, which callers must
     * null-check before executing it or passing it to awaitResponse.
     */
    @Headers("No-Authorization:true")
    @POST("api/auth_service/token/refresh/")
    fun refreshToken(@Body payload: JwtPayload): Call<JwtPayload>?
}
