/*
 * Turns a Retrofit Call into a suspending call. Both callbacks resume the continuation with a
 * Resource, so callers get HTTP errors and transport failures as values rather than exceptions.
 */
package app.api

import app.resource.ApiCallStatus
import app.resource.Resource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Enqueues the call and suspends until it completes, wrapping the outcome in a Resource.
suspend fun <T> Call<T>.awaitResponse(): Resource<T> = suspendCoroutine { continuation ->
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val rawResponse = response.raw()
            val finalResource = if (rawResponse.isSuccessful)
                Resource(ApiCallStatus.SUCCESS, response.body(), null, rawResponse.code)
            else {
                // The error body text is used first; the status line message is used only when
                // there is no error body.
                val message = if (response.errorBody() != null) response.errorBody()?.string() else rawResponse.message
                Resource(ApiCallStatus.ERROR, null, message, rawResponse.code)
            }
            continuation.resume(finalResource)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            val message = t.message ?: ""
            // Transport failures have no HTTP status, so 500 is reported, with an empty message if
            // the throwable has none.
            continuation.resume(Resource(ApiCallStatus.ERROR, null, message, 500))
        }
    })
}
