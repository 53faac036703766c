/*
 * Sends an OTP generation request through the login API and emits the response to a flow
 * collector.
 */
package app.remote.repo

import kotlinx.coroutines.flow.FlowCollector
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import retrofit2.Response

class SendOtpCoroutine(private val request: SendOtpRequest?, private val serviceHolder: OtpServiceHolder) {
    suspend fun send(collector: FlowCollector<Response<*>?>) {
        // A null request emits null instead of calling the server, so collectors must handle a
        // null response.
        if (request == null) {
            collector.emit(null)
            return
        }
        val api = serviceHolder.otpService.loginApi
        collector.emit(api.generateOtp(request))
    }
}
