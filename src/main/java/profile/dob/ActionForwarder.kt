/*
 * Wraps a lambda as a class; each invoke calls it once.
 */
package profile.dob

/**
 * Forwards the call to the wrapped action.
 */
class ActionForwarder(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
