/*
 * Sends the request through the chain, swapping the URI authority for one that the
 * AuthorityHandler reports as not blocked. Each response that fails with code -1200 marks the
 * authority used as blocked, and the request is retried with the next unblocked authority from the
 * handler. Any other response is returned at once, and so is the last failure when no unblocked
 * authority is left.
 */
package network.interceptor

import app.network2.AuthorityHandler
import app.network2.Request
import app.network2.ResponseFailure
import interception.InterceptorRequest
import results.InterceptorResult

/**
 * Interceptor to retry the API request on different authority in case of blocked authority.
 *
 */
class AuthorityRetryInterceptor(private val interceptor: AuthorityHandler) : Interceptor {

    override fun intercept(chain: InterceptorChain): InterceptorResult {
        chain.logInfo(
            "Core_RestClient_AuthorityRetryInterceptor",
            "intercept(): "
        )

        // Starts from the request's own authority. When the URI has none, the loop is skipped and
        // the chain's default response is returned.
        var authority: String? = (chain.interceptorRequest.request as Request).uri.authority

        while (authority != null) {

            if (interceptor.isAuthorityBlocked(authority)) {
                chain.logInfo(
                    "Core_RestClient_AuthorityRetryInterceptor",
                    "intercept(): $authority is blocked"
                )
                // This may return null, in which case the original request is sent below
                // unchanged.
                authority = interceptor.getNonBlockedAuthority()
            }

            val interceptedRequest = if (authority == null) {
                chain.logInfo(
                    "Core_RestClient_AuthorityRetryInterceptor",
                    "intercept(): authority is null, proceeding with default request"
                )
                chain.interceptorRequest
            } else {
                chain.logInfo(
                    "Core_RestClient_AuthorityRetryInterceptor",
                    "intercept(): switching authority to $authority"
                )
                val baseRequest = chain.interceptorRequest.request as Request
                // Rebuilds the URI with only its authority replaced, keeping the scheme, path and
                // query.
                val uri = baseRequest.uri.buildUpon().encodedAuthority(authority).build()
                InterceptorRequest(baseRequest.copy(uri = uri))
            }

            val response = chain.proceed(interceptedRequest)

            // Error code -1200 means the authority is blocked
            if (response.response is ResponseFailure &&
                response.response.errorCode == -1200
            ) {
                // Null here means the original request was sent unchanged, so nothing is marked
                // blocked.
                authority?.let {
                    interceptor.markAuthorityBlocked(it)
                }

                authority = interceptor.getNonBlockedAuthority()

                // Returning here when no other authority exists is what ends the loop; otherwise
                // the next pass sends the request to the new authority.
                if (authority == null) {
                    chain.logInfo(
                        "Core_RestClient_AuthorityRetryInterceptor",
                        "intercept(): no other non blocked authority available"
                    )
                    return response
                }
            } else {
                return response
            }
        }
        // Reached only when the incoming URI had no authority, because the loop exits only through
        // its returns.
        return chain.defaultResponse()
    }
}
