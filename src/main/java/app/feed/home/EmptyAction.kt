/*
 * Holds a single shared no-op lambda that takes nothing and returns Unit.
 */
package app.feed.home

object EmptyAction {
    val EMPTY: () -> Unit = {}
}
