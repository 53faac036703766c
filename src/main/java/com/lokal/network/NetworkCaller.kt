package com.lokal.network

import com.lokal.network.models.NetworkResponse
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Makes one backend call and turns its outcome into a [NetworkResponse]: the body of a successful
 * answer, the server's error code and message, a timeout, no network, or any other failure.
 */
class NetworkCaller {
    suspend fun <T> execute(call: suspend () -> Response<T>): NetworkResponse<T> = try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful && body != null) NetworkResponse.Success(body)
        else NetworkResponse.Failure.ApiError(response.code(), response.errorBody()?.string() ?: response.message())
    } catch (e: SocketTimeoutException) {
        NetworkResponse.Failure.SocketTimeout(e)
    } catch (e: IOException) {
        NetworkResponse.Failure.NetworkError(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkResponse.Failure.UnknownError(e)
    }
}
