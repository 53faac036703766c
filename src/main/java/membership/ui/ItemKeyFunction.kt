/*
 * Builds LazyColumn keys from an item's id and list index, for example id 7 at index 2 gives
 * "7-2".
 */
package membership.ui

import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList

// Class to generate a unique key for items in a LazyColumn
class ItemKeyFunction : (Int, ItemList) -> String {
    override fun invoke(index: Int, item: ItemList): String = "${item.id}-$index"

    companion object {
        @JvmStatic
        val Instance = ItemKeyFunction()
    }
}
