/*
 * Immutable cursor over an interceptor list. proceed runs the interceptor at index and passes it a
 * new chain one position further on, so each interceptor that calls proceed hands off to the next.
 * Past the end, proceed returns the attached response. Logging happens only when the request
 * allows it, prefixed with tag, path and method.
 */
package network.interceptor

import model.InterceptorRequest
import app.network2.ResponseFailure
import result.InterceptorResult
import sdkmodel.SdkInstance

class InterceptorChain(
    private val index: Int,
    val interceptors: List<Interceptor>,
    val interceptorRequest: InterceptorRequest,
    val sdkInstance: SdkInstance
) {

    fun logInfo(tag: String, log: String) {
        if (interceptorRequest.request.shouldLogRequest) {
            sdkInstance.logger.log(4) {
                "$tag ${interceptorRequest.request.uri.encodedPath} ${interceptorRequest.request.requestType} " + log
            }
        }
    }

    fun logError(tag: String, log: String, e: Throwable?) {
        if (interceptorRequest.request.shouldLogRequest) {
            sdkInstance.logger.log(1, e) {
                "$tag ${interceptorRequest.request.uri.encodedPath} ${interceptorRequest.request.requestType} " + log
            }
        }
    }

    fun proceed(request: InterceptorRequest): InterceptorResult {
        if (index >= interceptors.size) {
            // For example, with two interceptors the chain at index 2 returns the response, or
            // ResponseFailure(-100, "") when none was attached.
            return InterceptorResult(request.response ?: ResponseFailure(-100, ""))
        }
        return interceptors[index].intercept(InterceptorChain(index + 1, interceptors, request, sdkInstance))
    }

    /**
     * The same -100 failure that proceed uses when a chain ends without a response.
     */
    fun defaultResponse(): InterceptorResult {
        return InterceptorResult(ResponseFailure(-100, ""))
    }
}
