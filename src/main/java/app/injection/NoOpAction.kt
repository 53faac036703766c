/*
 * A shared callback that does nothing, for places that need a no-argument action.
 */
package app.injection

val NoOpAction = object : () -> Unit {
    override fun invoke() = Unit
}
