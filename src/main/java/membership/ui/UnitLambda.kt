/*
 * Shared no-op callback, passed where a click must do nothing.
 */
package membership.ui

object UnitLambda : Function0<Unit> {
    override fun invoke() {
    }
}
