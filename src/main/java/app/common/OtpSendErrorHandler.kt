/*
 * Reports a throwable's message, or the text "null", to the login listener as failure.
 */
package app.common

class OtpSendErrorHandler(
    private val requestContext: OtpRequestContext
) {

    fun onError(error: Throwable) {
        requestContext.listener.onFailureProfileShared(error.message.toString())
    }
}
