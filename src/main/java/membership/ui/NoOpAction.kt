/*
 * Shared action that does nothing when invoked, for ignored events.
 */
package membership.ui

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
