/*
 * Function object that returns the RecyclerView held as the first child of the pager's
 * recyclerView, looked up on every call.
 */
package app.pager

import androidx.recyclerview.widget.RecyclerView
import lokal.libraries.common.ui.widgets.circularviewpager.InfiniteViewPager2

class PagerRecyclerViewProvider(private val pager: InfiniteViewPager2) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return pager.recyclerView.getChildAt(0) as RecyclerView
    }
}
