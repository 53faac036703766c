/*
 * A use case's result as delivered to a screen: loading, the data, or an error.
 */
package com.lokal.network.models

sealed class UIResponse<out T> {
    object Loading : UIResponse<Nothing>()
    data class Success<T>(val data: T) : UIResponse<T>()
    data class Error(val error: CodeMsg) : UIResponse<Nothing>()
}
