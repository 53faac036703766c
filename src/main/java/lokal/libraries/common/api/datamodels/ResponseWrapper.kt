package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

/**
 * Wrapper class for JSON responses whose payload is nested under "data"
 * {
 *    "data": {
 *       "key": "value"
 *    }
 * }
 */
data class ResponseWrapper<T>(@SerializedName("data") val data: T)
