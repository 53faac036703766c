/*
 * A no-op callback; it is PaymentNudgeDialog's default dismiss action.
 */
package app.deletion.ui

object EmptyCallback : () -> Unit {
    override fun invoke() {

    }
}
