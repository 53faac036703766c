/*
 * Reads the item at index, discards it and returns null; an out-of-range index throws.
 */
package membership.ui

class ListIndexLambda(
    private val items: List<*>
) : Function1<Int, Void?> {
    override fun invoke(index: Int): Void? {
        items.get(index)
        return null
    }
}
