/*
 * Immutable result wrapper whose factories fix statusCode by status instead of taking the real
 * HTTP code: success and loading get 200, error gets 500 and empty gets 204.
 */
package app.resource

data class Resource<out T>(val status: ApiCallStatus, val data: T?, val message: String?,val statusCode:Int) {
  companion object {
    fun <T> success(data: T?): Resource<T> {
      return Resource(
        status = ApiCallStatus.SUCCESS,
        data = data,
        message = null,
        statusCode =200
      )
    }

    fun <T> error(data: T?, msg: String): Resource<T> {
      return Resource(
        status = ApiCallStatus.ERROR,
        data = data,
        message = msg,
        statusCode =500
      )
    }

    fun <T> loading(data: T?): Resource<T> {
      return Resource(
        status = ApiCallStatus.LOADING,
        data = data,
        message = null,
        statusCode =200
      )
    }

    fun <T> empty(): Resource<T> {
      return Resource(
        status = ApiCallStatus.EMPTY_RESPONSE,
        data = null,
        message = null,
        statusCode =204
      )
    }
  }


  /**
   * transform runs only when data is non-null, and status, message and statusCode are kept;
   * success(3).map { it!! * 2 } gives data 6 with code 200, while loading(null) keeps null data.
   */
  inline fun <R> map(transform: (T?) -> R?): Resource<R> {
    return Resource(status, data?.let(transform), message, statusCode)
  }

}
