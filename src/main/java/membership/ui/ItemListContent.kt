/*
 * Renders one lazy list entry per index, either as a styled header or as a clickable option row.
 * All rows share one selector state. Each row gets the current selected id to draw its selection.
 * A click writes the item's id there through ItemSelectAction and then calls onItemSelected.
 * Because selector.intValue is read during composition, the rows recompose when the selection
 * changes.
 */
package membership.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.ListItemType

internal class ItemListContent(
    private val items: List<ItemList>,
    private val selector: MutableIntState,
    private val onItemSelected: (ItemList) -> Unit,
) {
    // Lazy list item content: a header text or a selectable option row.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Any item type other than HEADER falls through to a selectable option row.
        if (item.itemType == ListItemType.HEADER) {
            Text(
                text = item.title ?: "",
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                style = AlertTextStyles.captionLarge,
            )
        } else {
            // The test tag uses the list position, so headers use up indices too: with one header
            // first, the first option is option_item_1.
            ItemRow(
                option = item,
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .testTag("option_item_$index"),
                selectedItem = selector.intValue,
                onItemClick = ItemSelectAction(item, onItemSelected, selector),
            )
        }
    }
}
