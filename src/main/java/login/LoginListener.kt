package login

/**
 * Receives the outcome of a login step (OTP sent, Truecaller data): the payload on success, a
 * message on failure.
 */
interface LoginListener {
    fun onProfileShared(obj: Any?)
    fun onFailureProfileShared(message: String?)
}
