package callbacks

import app.payload.Envelope

/**
 * Receives the outcome of a deep-link lookup: a result, an error or failure message, or an event
 * that must be handled first.
 */
interface ResultCallback {
    fun onSuccess(response: Any?)

    fun onError(failureMessage: String?)

    fun onFailure(failureMessage: String)

    fun onEvent(envelope: Envelope)
}
