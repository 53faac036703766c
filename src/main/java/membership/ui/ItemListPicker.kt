/*
 * Shows a scrolling list of options as bordered rows, highlighting the one whose id matches the
 * tracked selection. ItemColumn keeps the selected id in remembered state, keys each row with
 * ItemKeyFunction and sends taps to onItemSelected. ItemRow derives its colours and border from
 * whether it is selected. It also throttles taps so quick repeats within half a second reach the
 * callback only once.
 */
package membership.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import membership.ui.AlertTextStyles.labelLarge
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList

/**
 * Lazy column displaying the selectable list.
 */
@Composable
fun ItemColumn(
    modifier: Modifier = Modifier,
    list: List<ItemList>,
    selectedItemId: Int?,
    onItemSelected: (ItemList) -> Unit,
) {
    // Seeded once from selectedItemId on first composition; null becomes -1, which matches no row
    // unless an item's id is -1.
    val selectedId = remember { mutableIntStateOf(selectedItemId ?: -1) }
    LazyColumn(modifier = modifier) {
        // Keys join id and index, so duplicate ids still get distinct keys.
        itemsIndexed(
            items = list,
            key = ItemKeyFunction.Instance
        ) { _, item ->
            ItemRow(
                option = item,
                modifier = Modifier,
                selectedItem = selectedId.intValue,
                onItemClick = {
                    selectedId.intValue = item.id
                    onItemSelected(item)
                }
            )
        }
    }
}

/**
 * Row representing a single selectable item state.
 */
@Composable
fun ItemRow(
    option: ItemList,
    modifier: Modifier,
    selectedItem: Int,
    onItemClick: () -> Unit
) {
    // The selected row gets a black background, a jonquill border and a 2 dp stroke; other rows
    // get 1 dp.
    val isSelected = selectedItem == option.id
    val backgroundColor = if (isSelected) colorResource(R.color.pure_black) else colorResource(R.color.smoky)
    val borderColor = if (isSelected) colorResource(R.color.jonquill) else colorResource(R.color.grey_transparent)
    val borderWidth = if (isSelected) 2f else 1f
    // Ignores clicks that come within 500 ms of the last handled one
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // Rebuilt whenever onItemClick changes, while lastClickTime is remembered separately and keeps
    // its value across rebuilds.
    val debouncedClick: () -> Unit = remember(500L, onItemClick) {
        {
            val now = System.currentTimeMillis()
            // With lastClickTime starting at 0, the first tap always passes; after a tap at 1000
            // ms, one at 1300 is dropped and one at 1600 is handled.
            if (now - lastClickTime.longValue >= 500L) {
                lastClickTime.longValue = now
                onItemClick()
            }
        }
    }
    // The border is drawn before the clip so it stays outside the clip, and the background fills
    // the rounded clipped area.
    Text(
        text = option.title ?: "",
        modifier = modifier
            .fillMaxWidth()
            .border(borderWidth.dp, borderColor, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .selectable(
                selected = isSelected,
                onClick = debouncedClick
            ),
        color = colorResource(R.color.white),
        style = labelLarge
    )
}
