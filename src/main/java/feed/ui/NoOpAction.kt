/*
 * A no-argument action that does nothing; DEFAULT holds one shared instance.
 */
package feed.ui

private class NoOpAction : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val DEFAULT = NoOpAction()
    }
}
