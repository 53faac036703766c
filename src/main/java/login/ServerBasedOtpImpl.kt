package login

import android.app.Application
import app.common.OtpRequestContext
import app.common.OtpResponseCollector
import app.common.OtpSendErrorHandler
import app.remote.repo.OtpServiceHolder
import app.remote.repo.SendOtpCoroutine
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.utils.LoginUtils
import lokal.libraries.common.viewmodel.LoginViewModel
import java.util.UUID

/**
 * Asks the server to send an OTP to a phone number. The number travels masked inside a random
 * UUID (in hexadecimal, between the send-OTP masking indices) and is signed with the login salt;
 * the outcome reaches the listener through OtpResponseCollector or OtpSendErrorHandler.
 */
class ServerBasedOtpImpl(
    application: Application,
    otpServiceHolder: OtpServiceHolder,
    listener: LoginViewModel,
) {
    private val requestContext = OtpRequestContext(application, otpServiceHolder, listener)

    suspend fun sendOtp(number: String?) {
        val request = number?.toLongOrNull()?.let {
            SendOtpRequest(
                LoginUtils.maskString(
                    UUID.randomUUID().toString(),
                    LoginUtils.toPaddedString(it, 16),
                    LoginUtils.getSendOtpMaskingStartIndex(),
                    LoginUtils.getSendOtpMaskingEndIndex()
                ),
                LoginUtils.hashWithSalt(number, LoginUtils.getLoginSalt())
            )
        }
        flow { SendOtpCoroutine(request, requestContext.lokalServerOTPRepo).send(this) }
            .catch { OtpSendErrorHandler(requestContext).onError(it) }
            .collect(OtpResponseCollector(requestContext))
    }
}
