/*
 * Forwards each invocation to the wrapped click callback unchanged.
 */
package membership.ui

class UnitCallbackWrapperA(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
