/*
 * Click handler for an option row: it selects the row's item and then reports that item to the
 * caller.
 */
package membership.ui

import androidx.compose.runtime.MutableIntState
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList

internal class ItemSelectAction(
    private val item: ItemList,
    private val onItemSelected: (ItemList) -> Unit,
    private val selector: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // The id is written before the callback runs, so the callback already sees the new
        // selection.
        selector.intValue = item.id
        onItemSelected(item)
    }
}
