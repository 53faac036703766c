package listeners

/** Told whether a form (such as the login) ended successfully. */
fun interface FormResultListener {
    fun onResult(success: Boolean)

    /** The form was closed without a result. */
    fun onDismissed() {}
}
