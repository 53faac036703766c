/*
 * State of a downtime status request as the downtime dialog observes it: in flight, refused by the
 * server, failed on the device's side, or answered.
 */
package downtime

sealed class DataModelResult<out T> {
    object Loading : DataModelResult<Nothing>()
    data class ApiError(val message: String?) : DataModelResult<Nothing>()
    data class SystemError(val message: String?) : DataModelResult<Nothing>()
    data class Success<T>(val data: T?) : DataModelResult<T>()
}
