/*
 * One wheel of the wheel date picker: a vertical list of items rows high, showing rowCount rows at
 * a time, that snaps to a row; padding lets the first visible row sit in the middle, under the
 * picker's highlight, as the selected one. An endless wheel repeats its items. Scrolling to another row reports its
 * index through onSelectedIndexChanged.
 */
package app.selector

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize

@Composable
fun WheelView(
    modifier: Modifier = Modifier,
    size: DpSize,
    selectedIndex: Int,
    items: Int,
    rowCount: Int,
    selectorOptions: SelectorOptions,
    onSelectedIndexChanged: (Int) -> Unit,
    isEndless: Boolean = false,
    content: @Composable (Int) -> Unit,
) {
    if (items <= 0) return
    val count = if (isEndless) Int.MAX_VALUE else items
    // An endless wheel starts in the middle of its repeats, on the selected item.
    val start = if (isEndless) (count / 2) - (count / 2) % items + selectedIndex else selectedIndex
    val state = rememberLazyListState(start.coerceAtLeast(0))
    val currentSelectedIndex = rememberUpdatedState(selectedIndex)
    LaunchedEffect(state) {
        snapshotFlow { state.firstVisibleItemIndex }.collect { first ->
            val index = first % items
            if (index != currentSelectedIndex.value) onSelectedIndexChanged(index)
        }
    }
    LazyColumn(
        modifier = modifier.height(size.height * rowCount),
        state = state,
        contentPadding = PaddingValues(vertical = size.height * (rowCount - 1) / 2),
        userScrollEnabled = selectorOptions.enabled,
        flingBehavior = rememberSnapFlingBehavior(state)
    ) {
        items(count) { i ->
            Box(modifier = Modifier.width(size.width).height(size.height), contentAlignment = Alignment.Center) {
                content(i % items)
            }
        }
    }
}
