/*
 * Describes one HTTP call: its method, headers, optional JSON body, target URI, timeout,
 * interceptors, encryption key and connection flags. Its internal constructor keeps creation
 * inside the module, where RequestBuilder.build makes it.
 */
package app.network2

import android.net.Uri
import app.sdk.EncryptionKey
import network.interceptor.Interceptor
import org.json.JSONObject

data class Request internal constructor(
    val requestType: RequestType,
    val headers: Map<String, String>,
    val requestBody: JSONObject?,
    val contentType: String,
    val uri: Uri,
    val timeOut: Int,
    val shouldLogRequest: Boolean,
    val interceptors: List<Interceptor>,
    val networkDataEncryptionKey: EncryptionKey,
    val shouldCloseConnectionAfterRequest: Boolean,
    val shouldAuthenticateRequest: Boolean
)
