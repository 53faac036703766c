/*
 * Wraps a click callback as a function object that only calls it.
 */
package app.deletion.ui

class InvokeCallback(
    val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
