/*
 * Handles OTP-send responses emitted by a flow and reports the outcome to the login listener. A
 * successful response with a body starts a Firebase performance trace, kept in
 * NetworkUtils.otpTrace, and passes the request id on; any other result is turned by status code
 * into a localized failure message.
 */
package app.common

import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import lokal.libraries.common.R
import lokal.libraries.common.api.datamodels.login.SendOtpResponse
import retrofit2.Response
import util.NetworkUtils

class OtpResponseCollector<T>(
    private val requestContext: OtpRequestContext
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each emitted value is cast to a nullable Response of SendOtpResponse; a null value takes
        // the failure branch.
        val response = value as Response<SendOtpResponse>?
        if (response != null && response.isSuccessful) {
            // A successful response whose body is null reports nothing to the listener.
            response.body()?.let { data ->
                NetworkUtils.otpTrace = Firebase.performance.newTrace("otp_time")
                NetworkUtils.otpTrace?.start()
                // A missing randomUUID is sent as an empty string.
                requestContext.listener.onProfileShared(data.randomUUID.orEmpty())
            }
        } else {
            // A null response gives a null status, which falls through to the generic error
            // message.
            val status: Int? = response?.code()
            when (status) {
                400 -> requestContext.listener.onFailureProfileShared(
                    requestContext.context.getString(R.string.invalid_mobile_number)
                )
                401 -> requestContext.listener.onFailureProfileShared(
                    requestContext.context.getString(R.string.some_thing_wrong_error)
                )
                429 -> {
                    try {
                        val data = response?.body()
                            ?: Gson().fromJson(response?.errorBody()?.string(), SendOtpResponse::class.java)
                        // availableIn is divided by 60 and truncated, so 150 becomes 2 minutes in
                        // the try-again message.
                        val availableIn: Int? = data?.availableIn?.let { (it / 60).toInt() }
                        if (availableIn != null) {
                            val format: String = requestContext.context.getString(R.string.try_again_after_min)
                            val message = String.format(format, availableIn)
                            requestContext.listener.onFailureProfileShared(message)
                        } else {
                            requestContext.listener.onFailureProfileShared(requestContext.context.getString(R.string.try_again_later))
                        }
                    } catch (e: Exception) {
                        requestContext.listener.onFailureProfileShared(requestContext.context.getString(R.string.try_again_later))
                    }
                }
                else -> requestContext.listener.onFailureProfileShared(requestContext.context.getString(
                    R.string.some_thing_wrong_error))
            }
        }
    }
}
