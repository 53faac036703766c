/*
 * Runs a Request through its interceptor list and returns the resulting response. The first
 * interceptor is called directly, with a chain whose index starts at 1 because interceptor 0 is
 * already the one running. With no interceptors, or when anything throws, the result is a
 * ResponseFailure with code -100 and an empty message.
 */
package app.network2

import model.InterceptorRequest
import result.InterceptorResult
import sdkmodel.SdkInstance
import network.interceptor.InterceptorChain

class RestClient(
    private val request: Request,
    private val sdkInstance: SdkInstance
) {

    /**
     * Example tag: a POST to encoded path /v1/data gives "Core_RestClient /v1/data POST".
     */
    private val tag = "Core_RestClient ${request.uri.encodedPath} ${request.requestType}"

    fun execute(): NetworkResponse2 {
        try {
            val interceptorRequest = InterceptorRequest(request)
            val result = if (request.interceptors.size > 0) {
                request.interceptors[0].intercept(
                    InterceptorChain(
                        index = 1,
                        interceptors = request.interceptors,
                        interceptorRequest = interceptorRequest,
                        sdkInstance = sdkInstance
                    )
                )
            } else {
                // No interceptor to handle the request
                InterceptorResult(ResponseFailure(-100, ""))
            }

            return result.response
        } catch (t: Throwable) {
            // The error is logged only when shouldLogRequest is set, but the -100 failure is
            // returned either way.
            if (request.shouldLogRequest) {
                sdkInstance.logger.log(1, t) { "$tag execute(): " }
            }
            return ResponseFailure(-100, "")
        }
    }
}
