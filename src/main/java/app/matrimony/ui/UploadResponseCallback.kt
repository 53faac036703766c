package app.matrimony.ui

import callback.ApiCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the answer of an enqueued call to an ApiCallback: the body on success, the error text
 * (or the status message) on an error reply, and the failure's message when no reply came.
 */
class UploadResponseCallback<T>(private val callback: ApiCallback) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            callback.onSuccess(response.body())
        } else {
            callback.onError(response.errorBody()?.string() ?: response.message())
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onFailure(t.message)
    }
}
