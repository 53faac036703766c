/*
 * A no-op callback; it is PaymentNudgeDialog's default confirm action.
 */
package app.deletion.ui

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
