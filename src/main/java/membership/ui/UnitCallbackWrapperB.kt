/*
 * Same forwarding wrapper: invoking it runs the held click callback once.
 */
package membership.ui

class UnitCallbackWrapperB(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
