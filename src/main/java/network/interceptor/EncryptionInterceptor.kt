/*
 * Rebuilds each request with every field copied and two payload headers added: the algorithm tag
 * and the key version from the request's encryption config. With no body, the request is forwarded
 * after checking that an enabled key has both a key and a version. With a body, the body's text is
 * encrypted with AES-256-GCM using the Base64-decoded key and wrapped in a new JSON object under
 * "data". Errors from the security module map to -2 or -1, and all others map to the chain's -100
 * default.
 */
package network.interceptor

import model.InterceptorRequest
import security.EncryptionAlgorithm
import android.util.Base64
import app.network2.Request
import app.network2.RequestType
import app.network2.ResponseFailure
import com.moengage.core.internal.exception.CryptographyFailedException
import com.moengage.core.internal.exception.SecurityModuleMissingException
import com.moengage.core.internal.rest.exceptions.InvalidRequestException
import crypto.CryptoHelper
import java.security.InvalidKeyException
import org.json.JSONObject
import result.InterceptorResult

/**
 * Forwards each request with the encryption algorithm and key-version headers added; a request
 * with a body has its body encrypted into a data field.
 */
internal class EncryptionInterceptor : Interceptor {

    override fun intercept(chain: InterceptorChain): InterceptorResult {
        val tag = "Core_RestClient_EncryptionInterceptor"
        try {

            chain.logInfo(tag, "intercept(): Will try to encrypt request ")
            val request = chain.interceptorRequest.request
            chain.logInfo(tag, "intercept() : Request Body: ${request.requestBody}")
            val requestEncryptionConfig = request.networkDataEncryptionKey
            val requestBody = request.requestBody

            // toMutableMap makes a new map, so the original request's headers are left untouched.
            val headers = request.headers.toMutableMap().apply {
                put("MOE-PAYLOAD-ENC-ALGO", "V2")
                put("MOE-PAYLOAD-ENC-KEY-VERSION", requestEncryptionConfig.keyVersion)
            }
            // The no-body path still adds the headers and validates the key, but encrypts nothing.
            if (requestBody == null) {
                if (request.requestType == RequestType.GET && request.requestBody != null) {
                    throw InvalidRequestException("GET request cannot have a body.")
                }
                val encryptionKey = request.networkDataEncryptionKey
                // Checked only when encryption is enabled; an empty key or version throws, which
                // the catch below turns into the default failure.
                if (encryptionKey.isEncryptionEnabled &&
                    (encryptionKey.encryptionKey.isEmpty() || encryptionKey.keyVersion.isEmpty())
                ) {
                    throw InvalidKeyException("Encryption key & version cannot be null.")
                }
                // Same fields as the incoming request apart from the new headers, with the
                // interceptor list copied into a fresh mutable list.
                val encryptedRequest = Request(
                    requestType = request.requestType,
                    headers = headers,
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
                return chain.proceed(
                    InterceptorRequest(encryptedRequest)
                )
            }

            // For example a body {"a":1} is sent as {"data": ciphertext of the text {"a":1}}.
            val encryptedBody = JSONObject()

            encryptedBody.put(
                "data", CryptoHelper.encrypt(
                    EncryptionAlgorithm.AES_256_GCM,
                    Base64.decode(requestEncryptionConfig.encryptionKey, Base64.DEFAULT),
                    requestBody.toString()
                )
            )
            // The forwarded request carries only the new body and headers; the encryption config
            // is passed through unchanged so a later decryption step can use the same key.
            return chain.proceed(
                InterceptorRequest(
                    Request(
                        requestType = request.requestType,
                        headers = headers,
                        requestBody = encryptedBody,
                        contentType = request.contentType,
                        uri = request.uri,
                        timeOut = request.timeOut,
                        shouldLogRequest = request.shouldLogRequest,
                        interceptors = request.interceptors.toMutableList(),
                        networkDataEncryptionKey = request.networkDataEncryptionKey,
                        shouldCloseConnectionAfterRequest = request.shouldCloseConnectionAfterRequest,
                        isLogoutRequest = request.isLogoutRequest
                    )
                )
            )
        } catch (e: Throwable) {
            chain.logError(tag, "intercept(): ", e)
            // Same mapping as in decryption: -2 for a missing security module, -1 for a
            // cryptography failure, -100 otherwise.
            return when (e) {
                is SecurityModuleMissingException -> InterceptorResult(
                    ResponseFailure(
                        -2,
                        "Encryption failed!"
                    )
                )

                is CryptographyFailedException -> InterceptorResult(
                    ResponseFailure(
                        -1,
                        "Encryption failed!"
                    )
                )

                else -> chain.defaultResponse()
            }
        }
    }
}
