/*
 * Runs a Retrofit call for the use cases and sorts its outcome: a body (Success), the server's
 * refusal with its HTTP code and error text (ApiError), a timeout, no network, or anything else.
 */
package network.execution

import com.lokal.network.models.NetworkResponse
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.Response

class RetrofitCallExecutor : NetworkCallExecutor {
    override suspend fun <T : Any> execute(apiCall: suspend () -> Response<T>): NetworkResponse<T> =
        try {
            val response = apiCall()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                NetworkResponse.Success(body)
            } else {
                NetworkResponse.Failure.ApiError(response.code(), response.errorBody()?.string() ?: response.message())
            }
        } catch (e: SocketTimeoutException) {
            NetworkResponse.Failure.SocketTimeout(e)
        } catch (e: IOException) {
            NetworkResponse.Failure.NetworkError(e)
        } catch (e: Exception) {
            NetworkResponse.Failure.UnknownError(e)
        }
}
