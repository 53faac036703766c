/*
 * Runs after a response is already on the chain and reads its body text from either a success or a
 * failure. When that text is a JSON object with a data field, the field is decrypted with
 * AES-256-GCM using the request's Base64-decoded key, and the result is built as the same kind of
 * response, keeping the error code. Crypto errors map to fixed failure codes and everything else
 * maps to the chain default.
 */
package network.interceptor

import model.InterceptorRequest
import security.EncryptionAlgorithm
import android.util.Base64
import app.network2.ResponseFailure
import app.network2.ResponseSuccess
import com.moengage.core.internal.exception.CryptographyFailedException
import com.moengage.core.internal.exception.SecurityModuleMissingException
import crypto.CryptoHelper
import org.json.JSONException
import org.json.JSONObject
import result.InterceptorResult

/**
 * Replaces the body of a response from an earlier interceptor with its decrypted data field; a
 * response that is empty, not JSON, or has no data field is passed on unchanged.
 */
internal class DecryptionInterceptor : Interceptor {

    override fun intercept(chain: InterceptorChain): InterceptorResult {
        val tag = "Core_RestClient_DecryptionInterceptor"
        try {
            chain.logInfo(tag, "intercept(): Will try to decrypt request ")
            val request = chain.interceptorRequest.request
            // Returns -99 when no earlier interceptor attached a response.
            val response = chain.interceptorRequest.response
                ?: return InterceptorResult(
                    ResponseFailure(
                        -99,
                        "Response Can't be null for Decryption Interceptor"
                    )
                )

            chain.logInfo(tag, "intercept(): Response fetched from previous interceptor ")
            val responseBody = when (response) {
                is ResponseSuccess -> response.data
                is ResponseFailure -> response.errorMessage
            }

            // For example a body of "  " or "NULL" matches here and passes through unchanged.
            if (responseBody.isBlank() || responseBody.equals("null", true)) {
                chain.logInfo(tag, "intercept(): Decrypting not required for this Response")
                return chain.proceed(InterceptorRequest(request, response))
            }

            val bodyJson = try {
                JSONObject(responseBody)
            } catch (e: JSONException) {
                // Response is not in JSON format decrypting not required.
                return chain.proceed(InterceptorRequest(request, response))
            }


            // Only a missing data key takes this path; a value of any other JSON type is turned
            // into text and sent to decryption.
            val encryptedData =
                bodyJson.optString("data", null)
                    ?: return chain.proceed(InterceptorRequest(request, response))

            val decryptedData = CryptoHelper.decrypt(
                EncryptionAlgorithm.AES_256_GCM,
                Base64.decode(request.networkDataEncryptionKey.encryptionKey, Base64.DEFAULT),
                encryptedData
            )
            // Keeps the success or failure kind, and for failures the original HTTP code, with
            // only the body replaced.
            val decryptedResponse = when (response) {
                is ResponseSuccess -> ResponseSuccess(decryptedData)
                is ResponseFailure -> ResponseFailure(response.errorCode, decryptedData)
            }
            return chain.proceed(InterceptorRequest(request, decryptedResponse))
        } catch (e: Throwable) {
            chain.logError(tag, "intercept(): ", e)
            // A missing security module gives -2 and a cryptography failure gives -1; any other
            // error, including JSON or Base64 problems, gives the -100 default.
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
