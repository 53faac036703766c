/*
 * Shared string callback that discards its argument, for ignored input.
 */
package membership.ui

object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(text: String) { }
}
