/*
 * Supplies the content type for each lazy list position.
 */
package membership.ui

// Content type provider for lazy list items; every item gets the same (null) content type.
internal class ItemIndexLookup(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This read fails for an index outside the list, and its value is discarded.
        items[index]
        return null
    }
}
