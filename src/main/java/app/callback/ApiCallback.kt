package app.callback

/**
 * Outcome of one typed API request: onSuccess with the parsed body, onError when the server
 * answers with an error, onFailure when the request itself fails, and onComplete when the server
 * accepts the request but has no result to give.
 */
interface ApiCallback<T> {
    fun onSuccess(status: T)
    fun onError(message: String)
    fun onFailure(message: String)
    fun onComplete()
}
