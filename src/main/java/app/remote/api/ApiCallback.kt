package app.remote.api

/** Outcome of a server call: its body on success, the server's message on an error response, the failure's message when no response came. */
interface ApiCallback {
    fun onSuccess(response: String?)
    fun onError(message: String?)
    fun onFailure(message: String?)
}
