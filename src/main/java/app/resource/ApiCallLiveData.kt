/*
 * LiveData that runs one Retrofit call and turns its outcome into an ApiResponse handed to i: a
 * body gives ApiSuccessResponse, no body or code 204 gives ApiEmptyResponse, and an HTTP error or
 * transport failure gives ApiErrorResponse.
 */
package app.resource

import androidx.lifecycle.LiveData
import app.logging.Logger2
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCallLiveData(private val call: Call<Any>) : LiveData<ApiResponse<Any>>() {
  private val started = AtomicBoolean(false)

  // Enqueues the call once, when the LiveData first becomes active.
  override fun onActive() {
    // compareAndSet lets only the first run of g enqueue the call, so repeated runs never send the
    // request twice.
    if (started.compareAndSet(false, true)) {
      call.enqueue(
        object : Callback<Any> {
          override fun onResponse(call: Call<Any>, response: Response<Any>) {
            Logger2.debug("LiveDataCallAdapter onResponse is ${response.raw().code}")
            val httpResponseCode = response.raw().code

            Logger2.debug("ApiResponse response code is ${response.raw().code}")

            val result: ApiResponse<Any> = if (response.isSuccessful) {
              val body = response.body()
              Logger2.debug("ApiResponse body is $body response code is $httpResponseCode")
              if ((body != null) && (httpResponseCode != 204)) {
                ApiSuccessResponse(
                  body = body,
                  linkHeader = response.raw().headers.get("link"),
                )
              } else {
                ApiEmptyResponse()
              }
            } else {
              val msg = response.errorBody()?.string()
              // The message falls back in order: error body text, then the raw status message when
              // the body is null or empty, then "unknown error"; a 404 with an empty body and
              // status message Not Found yields "Not Found".
              val message = if (msg == null || msg.length == 0) response.raw().message else msg
              ApiErrorResponse(message ?: "unknown error")
            }
            postValue(result)
          }

          override fun onFailure(call: Call<Any>, throwable: Throwable) {
            Logger2.debug("LiveDataCallAdapter onFailure is ${throwable.message}")

            Logger2.debug("ApiResponse error is ${throwable.message ?: "unknown error"}")

            val result = ApiErrorResponse<Any>(throwable.message ?: "unknown error")

            postValue(result)
          }
        },
      )
    }
  }
}
