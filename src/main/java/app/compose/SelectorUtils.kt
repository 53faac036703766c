/*
 * Renders a wheel-style picker as a LazyColumn with an odd number of fixed-height rows and reports
 * the centred item each time scrolling settles. A finite list is padded with empty rows, while an
 * infinite one repeats its items. Small helpers follow for question-mark placeholder lists,
 * closing resources and channel cancellation and sending.
 */
package app.compose

import Ac.n_2
import Ac.p_2
import Ac.v_2
import Ac.w_2
import C7.a_2
import Ic.b_2
import Mc.O_2
import Mc.P_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.DpSize
import ec.h_2
import java.io.Closeable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import yc.J_2
import yc.g_2

@Composable
fun showFocusableSelector(
    modifier: Modifier,
    itemSize: DpSize,
    index: Int,
    size: Int,
    count: Int,
    infinite: Boolean,
    onFocusItem: (Int) -> Unit,
    selectorOption: SelectorOption,
    userScrollEnabled: Boolean = true,
    state: LazyListState? = null,
    content: @Composable LazyItemScope.(index: Int, isCenter: Boolean) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val hapticFeedback = LocalHapticFeedback.current

    // A finite list is padded with `count` empty rows on each side.
    val wrapContentItemCount = if (infinite) size else count * 2 + size

    val visibleCount = count.coerceAtMost(4).coerceAtLeast(1)
    // visibleCount is count clamped to 1..4, so with count 2 the viewport is 2 + 1 + 2 = 5 rows of
    // itemSize height.
    val totalVisible = visibleCount * 2 + 1

    // An infinite list starts far from index 0 so it can be scrolled both ways.
    val originalFocusedIndex = if (infinite) size * 1000 + index - count else index

    // With size 5, index 1 and count 2, an infinite list starts at row 4999 and its centre row
    // 5001 gives 5001 % 5 = 1; a finite list starts at row 1, whose centre row 3 minus 2 padding
    // rows is also 1.
    val lazyListState = state ?: rememberLazyListState(originalFocusedIndex)

    val selectorSize = DpSize(itemSize.width, itemSize.height * totalVisible)
    val isScrolling = lazyListState.isScrollInProgress

    val centerIndex = remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex + visibleCount }
    }

    // Runs on first composition and again whenever size changes, jumping without animation back to
    // the initial row.
    LaunchedEffect(size) {
        coroutineScope.launch { lazyListState.scrollToItem(originalFocusedIndex) }
    }

    // Once scrolling stops, snap to the nearest row and report the focused item.
    LaunchedEffect(isScrolling) {
        if (!isScrolling) {
            val firstItem = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull() ?: return@LaunchedEffect
            // A first row pushed more than half its height above the top rounds to the next row;
            // with height 40 and offset -25, 25 > 20 gives index + 1.
            val snapIndex = if (-firstItem.offset > firstItem.size / 2) firstItem.index + 1 else firstItem.index
            coroutineScope.launch { lazyListState.animateScrollToItem(snapIndex) }
            // The item is reported without waiting for the snap animation; the finite branch
            // strips the padding and clamps to 0..size-1, which gives 0 when size is 0.
            val focusedItem = if (infinite && size > 0) {
                (snapIndex + visibleCount) % size
            } else {
                (snapIndex + visibleCount - count).coerceAtMost(size - 1).coerceAtLeast(0)
            }
            onFocusItem(focusedItem)
        }
    }

    LaunchedEffect(lazyListState) {
        // snapshotFlow emits the current index first and then each observed change, so one tick
        // fires at start and more follow as rows pass.
        snapshotFlow { lazyListState.firstVisibleItemIndex }.collect {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
    }

    Box(modifier = modifier.height(selectorSize.height).fillMaxWidth()) {
        LazyColumn(
            modifier = Modifier.height(selectorSize.height).fillMaxWidth(),
            state = lazyListState,
            userScrollEnabled = userScrollEnabled,
        ) {
            items(if (infinite) Int.MAX_VALUE else wrapContentItemCount) { listIndex ->
                val contentIndex = if (infinite && size > 0) listIndex % size else listIndex - count
                Box(
                    modifier = Modifier.size(selectorSize.width, selectorSize.height / totalVisible),
                    contentAlignment = Alignment.Center,
                ) {
                    // Padding rows fall outside 0 until size and render as empty boxes; with size
                    // 0, every row of an infinite list is empty.
                    if (contentIndex in 0 until size) {
                        content(contentIndex, listIndex == centerIndex.value)
                    }
                }
            }
        }
        if (selectorOption.showIndicator) {
            SelectorIndicator(
                modifier.height(selectorSize.height).fillMaxWidth(),
                selectorOption,
                count,
            )
        }
    }
}

fun inlinePrimitiveDescriptor(name: String, primitiveSerializer: b_2): O_2 =
    O_2(name, P_2(primitiveSerializer))

/**
 * Writes count question marks separated by commas, so 3 gives ?,?,? and a zero or negative count
 * writes nothing.
 */
fun appendPlaceholders(count: Int, builder: StringBuilder) {
    for (i in 0 until count) {
        builder.append("?")
        if (i < count - 1) {
            builder.append(",")
        }
    }
}

fun cancelConsumed(channel: v_2, cause: Throwable?) {
    channel.d(
        cause?.let {
            it as? CancellationException ?: J_2.d("Channel was consumed, consumer had failed", it)
        }
    )
}

fun closeFinally(closeable: Closeable?, cause: Throwable?) {
    // With no cause, an exception from close propagates; with a cause, that exception is caught
    // and passed to a_2.u together with the cause.
    when {
        closeable == null -> {}
        cause == null -> closeable.close()
        else -> try {
            closeable.close()
        } catch (closeException: Throwable) {
            a_2.u(cause, closeException)
        }
    }
}

fun trySendBlocking(channel: w_2, element: Any?) {
    val result = channel.f(element)
    // Falls back to a blocking send when the immediate send failed.
    if (result is n_2.b_2) {
        (g_2.e(h_2.a, p_2(channel, element, null)) as n_2).a
    }
}
