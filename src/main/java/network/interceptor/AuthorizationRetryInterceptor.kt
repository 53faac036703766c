/*
 * Retries a request once after an unauthorised reply. The request is first sent down the chain
 * unchanged, and any response other than a 401 failure is passed back as is. On a 401 it asks the
 * Authorizer for a new token, handing over the token that was sent. If a new token comes back, it
 * resends a copy of the request with the new bearer header; otherwise it returns the original
 * failure.
 */
package network.interceptor

import interception.InterceptorRequest
import app.network2.Request
import app.network2.RequestType
import app.network2.ResponseFailure
import flags.SdkFlags
import com.moengage.core.internal.rest.exceptions.InvalidRequestException
import java.security.InvalidKeyException
import authorization.Authorizer
import results.InterceptorResult

/**
 * Interceptor to retry the API request again in case of unauthorised response.
 *
 */
class AuthorizationRetryInterceptor(private val authorizer: Authorizer) : Interceptor {
    override fun intercept(chain: InterceptorChain): InterceptorResult {
        chain.logInfo(
            "Core_RestClient_AuthorizationRetryInterceptor",
            "intercept(): Will Retry to authorize request if required "
        )
        val chainResponse = chain.proceed(chain.interceptorRequest).response
        val request = chain.interceptorRequest.request as Request
        // Gets the token that was sent by removing the Bearer prefix; this is null when the
        // request had no Authorization header.
        val authToken = request.headers["Authorization"]?.removePrefix("Bearer ")

        if (!(chainResponse is ResponseFailure && chainResponse.errorCode == 401)) {
            return InterceptorResult(chainResponse)
        }

        chain.logInfo(
            "Core_RestClient_AuthorizationRetryInterceptor",
            "intercept(): API Unauthorised response, try to authorize device"
        )
        // A null result means reauthorization produced no token, so the caller sees the original
        // 401 failure.
        val reAuthorizationToken = authorizer.reauthorize(authToken)
        if (reAuthorizationToken == null) {
            return InterceptorResult(chainResponse)
        } else {
            val requestType = request.requestType
            val baseRequestUrl = request.uri
            val queryParamsList = mutableListOf<Any>()
            val queryParams = mutableMapOf<String, String>()
            // As in AuthorizationInterceptor, the resent request's authentication flag comes from
            // the global setting.
            val shouldAuthenticateRequest = SdkFlags.authorizationEnabled
            val headerParams = request.headers.toMutableMap()
            val interceptors = request.interceptors.toMutableList()
            // Replaces only the token; all other headers, including any auth version header, are
            // copied over unchanged.
            headerParams["Authorization"] = "Bearer $reAuthorizationToken"
            if (requestType == RequestType.GET && request.requestBody != null) {
                throw InvalidRequestException("GET request cannot have a body.")
            }
            val networkDataEncryptionKey = request.networkDataEncryptionKey

            if (networkDataEncryptionKey.isEnabled &&
                (networkDataEncryptionKey.key.isEmpty() || networkDataEncryptionKey.version.isEmpty())
            ) {
                throw InvalidKeyException("Encryption key & version cannot be null.")
            }
            // The retried result is returned as is, with no second check for 401, so each call
            // reauthorizes at most once. The first failure travels with the retried request as
            // testNetworkResponse.
            return chain.proceed(
                InterceptorRequest(
                    request = Request(
                        requestType = requestType,
                        headers = headerParams,
                        requestBody = request.requestBody,
                        contentType = request.contentType,
                        uri = baseRequestUrl,
                        timeOut = request.timeOut,
                        shouldLogRequest = request.shouldLogRequest,
                        interceptors = interceptors,
                        networkDataEncryptionKey = networkDataEncryptionKey,
                        shouldAuthenticateRequest = shouldAuthenticateRequest,
                        shouldCloseConnectionAfterRequest = request.shouldCloseConnectionAfterRequest
                    ),
                    testNetworkResponse = chainResponse
                )
            )
        }
    }
}
