/*
 * A function object that runs the wrapped action each time it is invoked.
 */
package membership.ui

class ClickForwarder(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
