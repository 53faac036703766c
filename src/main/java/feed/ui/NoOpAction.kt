/*
 * A no-argument action that does nothing; DEFAULT holds one shared instance.
 */
package feed.ui

internal class NoOpAction : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val DEFAULT = NoOpAction()
    }
}
