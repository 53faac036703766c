/*
 * Collects request settings in fields and checks them in build before producing a Request. Callers
 * set the body, headers, interceptors, key and flags, then call build, which throws for a GET with
 * a body or for an encrypted key that lacks a key or version. The header map and interceptor list
 * are passed to the Request as the same objects, so later changes through the builder show up in
 * the built request.
 */
package app.network2

import android.net.Uri
import app.config.RequestDefaults
import app.sdk.EncryptionKey
import com.moengage.core.internal.rest.exceptions.InvalidRequestException
import java.security.InvalidKeyException
import network.interceptor.Interceptor
import org.json.JSONObject

class RequestBuilder(
    val uri: Uri,
    val requestType: RequestType
) {
    /**
     * LinkedHashMap keeps headers in insertion order; re-adding a key replaces its value but keeps
     * its original position.
     */
    val headers = LinkedHashMap<String, String>()
    var requestBody: JSONObject? = null
    /**
     * Unlike the var fields, these are vals, so every request gets JSON as its content type and 10
     * as its timeout.
     */
    val contentType = "application/json"
    val timeOut = 10
    var shouldLogRequest = true
    val interceptors = ArrayList<Interceptor>()
    /**
     * The default key has isEncrypted false, so build accepts it without checking key or version.
     */
    var networkDataEncryptionKey = EncryptionKey("", "", false)
    var shouldCloseConnectionAfterRequest = false
    var shouldAuthenticateRequest = RequestDefaults.shouldAuthenticateRequest

    fun addHeader(key: String, headerValue: String) {
        headers[key] = headerValue
    }

    fun build(): Request {
        // Example: a GET with requestBody set throws InvalidRequestException, while a GET with a
        // null body or a POST with a body passes.
        if (requestType == RequestType.GET && requestBody != null) {
            throw InvalidRequestException("GET request cannot have a body.")
        }
        with(networkDataEncryptionKey) {
            // Checked only when isEncrypted is true; an empty key or an empty version then throws
            // InvalidKeyException.
            if (isEncrypted && (key.isEmpty() || version.isEmpty())) {
                throw InvalidKeyException("Encryption key & version cannot be null.")
            }
        }
        return Request(
            requestType = requestType,
            headers = headers,
            requestBody = requestBody,
            contentType = contentType,
            uri = uri,
            timeOut = timeOut,
            shouldLogRequest = shouldLogRequest,
            interceptors = interceptors,
            networkDataEncryptionKey = networkDataEncryptionKey,
            shouldCloseConnectionAfterRequest = shouldCloseConnectionAfterRequest,
            shouldAuthenticateRequest = shouldAuthenticateRequest
        )
    }
}
