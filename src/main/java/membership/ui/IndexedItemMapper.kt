/*
 * Builds a key for each lazy list position by handing the index and its element to a supplied
 * function.
 */
package membership.ui

import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList

// Key provider for lazy list items: passes the index and the item at that index to the combiner.
internal class IndexedItemMapper(
    private val items: List<Any?>,
    private val combiner: ItemKeyFunction,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items makes this lookup fail.
        return combiner(index, items[index] as ItemList)
    }
}
