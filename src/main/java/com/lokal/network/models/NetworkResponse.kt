/*
 * The outcome of one backend call as the use cases return it: the parsed body, or the kind of
 * failure (the server's error with its HTTP code and message, no network, a timeout, anything else).
 */
package com.lokal.network.models

import java.io.IOException

sealed class NetworkResponse<out T> {
    data class Success<T>(val data: T) : NetworkResponse<T>()

    sealed class Failure : NetworkResponse<Nothing>() {
        data class ApiError(val code: Int, val message: String?) : Failure()
        data class NetworkError(val error: IOException) : Failure()
        data class SocketTimeout(val error: IOException) : Failure()
        data class UnknownError(val error: Throwable) : Failure()
    }
}
