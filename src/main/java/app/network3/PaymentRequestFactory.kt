package app.network3

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds the plain-text multipart parts of form and payment requests (an absent value as an empty part).
 */
object PaymentRequestFactory {
    private val TEXT = "text/plain".toMediaTypeOrNull()

    @JvmStatic
    fun fromString(value: String?): RequestBody = value.orEmpty().toRequestBody(TEXT)

    @JvmStatic
    fun fromInt(value: Int): RequestBody = fromString(value.toString())
}
