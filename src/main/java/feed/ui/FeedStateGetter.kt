/*
 * Reads the list's first visible item index afresh on every call and returns it as Any?.
 */
package feed.ui

import androidx.compose.foundation.lazy.LazyListState

class FeedStateGetter(
    private val feedState: LazyListState
) : Function0<Any?> {
    override fun invoke(): Any? {
        return feedState.firstVisibleItemIndex
    }
}
