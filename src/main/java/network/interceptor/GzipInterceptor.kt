/*
 * Adds gzip headers and forwards a rebuilt copy of the request. Accept-Encoding: gzip is always
 * added, and Content-Encoding: gzip is added only when remote network config enables it; that
 * second header is what makes CallServerInterceptor compress the body. There is no catch here, so
 * the validation exceptions propagate to whatever runs the chain.
 */
package network.interceptor

import model.InterceptorRequest
import app.network2.Request
import app.network2.RequestType
import com.moengage.core.internal.rest.exceptions.InvalidRequestException
import java.security.InvalidKeyException
import result.InterceptorResult

internal class GzipInterceptor : Interceptor {
    override fun intercept(chain: InterceptorChain): InterceptorResult {
        val tag = "Core_RestClient_GzipInterceptor"
        chain.logInfo(tag, "intercept(): Adding Gzip Headers to the Request")
        val request = chain.interceptorRequest.request
        val updatedHeaders = request.headers.toMutableMap()
        updatedHeaders["Accept-Encoding"] = "gzip"
        if (chain.sdkInstance.remoteConfig.networkConfig.isGzipEnabled) {
            updatedHeaders["Content-Encoding"] = "gzip"
        }
        // A GET carrying any body, even an empty JSON object, is rejected before anything is
        // forwarded.
        if (request.requestType == RequestType.GET && request.requestBody != null) {
            throw InvalidRequestException("GET request cannot have a body.")
        }
        val encryptionKey = request.networkDataEncryptionKey
        // Applies only when encryption is enabled; an empty key or an empty key version throws.
        if (encryptionKey.isEncryptionEnabled &&
            (encryptionKey.encryptionKey.isEmpty() || encryptionKey.keyVersion.isEmpty())
        ) {
            throw InvalidKeyException("Encryption key & version cannot be null.")
        }
        // Every field is copied except the headers, which now include the gzip entries.
        val updatedRequest = Request(
            requestType = request.requestType,
            headers = updatedHeaders,
            requestBody = request.requestBody,
            contentType = request.contentType,
            uri = request.uri,
            timeOut = request.timeOut,
            shouldLogRequest = request.shouldLogRequest,
            interceptors = request.interceptors.toMutableList(),
            networkDataEncryptionKey = encryptionKey,
            shouldCloseConnectionAfterRequest = request.shouldCloseConnectionAfterRequest,
            isLogoutRequest = request.isLogoutRequest
        )
        return chain.proceed(InterceptorRequest(updatedRequest))
    }
}
