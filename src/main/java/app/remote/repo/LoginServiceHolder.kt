package app.remote.repo

import app.api.ApiServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginResponse
import retrofit2.Response

/**
 * Sends a login request to the login API: the OTP request for the OTP flow, the Truecaller
 * request for the Truecaller flow. The flow emits the raw response, successful or not.
 */
class LoginServiceHolder(private val apiServices: ApiServices) {

    fun login(request: LoginRequest, loginFlow: Int?): Flow<Response<LoginResponse>?> = flow {
        emit(
            when (request) {
                is LoginRequest.OtpLoginRequest -> apiServices.loginApi.authenticateOtp(request)
                is LoginRequest.TrueCallerLoginRequest -> apiServices.loginApi.truecallerLogin(request)
            }
        )
    }
}
