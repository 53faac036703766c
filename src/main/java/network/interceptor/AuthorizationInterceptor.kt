/*
 * Checks and rebuilds each outgoing request before it continues down the chain. It fails early
 * with a 401 result when the Authorizer reports that device authorization is invalid. It also
 * fails with a 401 when the request needs authentication but no token is available; otherwise it
 * adds the bearer token and auth version headers. It then checks two request rules, throwing on a
 * GET with a body or on enabled encryption with an empty key or version. Last, it forwards a new
 * request carrying the updated headers.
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
 * Interceptor on intercept{method} chain that adds authorization token.
 *
 */
internal class AuthorizationInterceptor(private val authorizer: Authorizer) : Interceptor {
    override fun intercept(chain: InterceptorChain): InterceptorResult {
        chain.logInfo(
            "Core_RestClient_AuthorizationInterceptor",
            "intercept(): Will try to authorize request "
        )

        // Checked before anything else, so an invalid device session blocks every request, even
        // ones that need no authentication.
        if (!authorizer.isDeviceAuthorizationValid) {
            chain.logError(
                "Core_RestClient_AuthorizationInterceptor",
                "intercept(): Device authorization failed in current session ",
                null
            )
            return InterceptorResult(
                ResponseFailure(
                    errorCode = 401,
                    errorMessage = "Device authorization failed in current session"
                )
            )
        }

        val request = chain.interceptorRequest
        val baseRequest = request.request as Request
        val baseRequestUrl = baseRequest.uri
        val requestType = baseRequest.requestType
        val queryParams = mutableMapOf<String, String>()
        val queryParamsList = mutableListOf<Any>()
        // The forwarded request takes its authentication flag from this global setting, not from
        // the incoming request's own flag.
        val shouldAuthenticateRequest = SdkFlags.authorizationEnabled
        // Copied into a new mutable map, so the auth headers are added without changing the
        // incoming request's headers.
        val headerParams = baseRequest.headers.toMutableMap()
        val requestBody = baseRequest.requestBody
        val contentType = baseRequest.contentType
        val requestTimeOutConfig = baseRequest.timeOut
        val shouldLogRequest = baseRequest.shouldLogRequest
        val interceptors = baseRequest.interceptors.toMutableList()
        val networkDataEncryptionKey = baseRequest.networkDataEncryptionKey
        val shouldCloseConnectionAfterRequest = baseRequest.shouldCloseConnectionAfterRequest

        chain.logInfo(
            "Core_RestClient_AuthorizationInterceptor",
            "intercept(): authentication required? = " + baseRequest.shouldAuthenticateRequest
        )
        // Only requests marked for authentication get a token; other requests keep their headers
        // as they were.
        if (baseRequest.shouldAuthenticateRequest) {
            val authorizationToken = authorizer.getAuthorizationToken()

            if (authorizationToken == null) {
                val networkResponse = ResponseFailure(
                    errorCode = 401,
                    errorMessage = "Authorization Token can't be null"
                )
                return InterceptorResult(networkResponse)
            }
            // The token is sent as a Bearer credential, e.g. token abc gives the header value
            // "Bearer abc".
            headerParams["MOENGAGE-AUTH-VERSION"] = "v1"
            headerParams["Authorization"] = "Bearer $authorizationToken"
        }

        // These checks throw instead of returning a failure result, so whoever calls the chain
        // must handle the exceptions.
        if (requestType == RequestType.GET && requestBody != null) {
            throw InvalidRequestException("GET request cannot have a body.")
        }

        // Applies only when encryption is enabled; an empty key or an empty version each rejects
        // the request.
        if (networkDataEncryptionKey.isEnabled &&
            (networkDataEncryptionKey.key.isEmpty() || networkDataEncryptionKey.version.isEmpty())
        ) {
            throw InvalidKeyException("Encryption key & version cannot be null.")
        }
        return chain.proceed(
            InterceptorRequest(
                request = Request(
                    requestType = requestType,
                    headers = headerParams,
                    requestBody = requestBody,
                    contentType = contentType,
                    uri = baseRequestUrl,
                    timeOut = requestTimeOutConfig,
                    shouldLogRequest = shouldLogRequest,
                    interceptors = interceptors,
                    networkDataEncryptionKey = networkDataEncryptionKey,
                    shouldCloseConnectionAfterRequest = shouldCloseConnectionAfterRequest,
                    shouldAuthenticateRequest = shouldAuthenticateRequest
                )
            )
        )
    }
}
