/*
 * Wraps a ViewPager2, inflated from a layout, so that it loops; positions 0 and last are treated
 * as copies of the last and first real items. setAdapter starts the pager at position 1 and hands
 * an InfiniteScrollListener, built from the raw item count and the layout manager, to ViewPager2's
 * inner RecyclerView. getCurrentItem maps a raw position back to a real index. The ViewPager2 and
 * its RecyclerView are looked up lazily, so they resolve only after init has inflated the layout.
 */
package lokal.libraries.common.ui.widgets.circularviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import lokal.libraries.common.R

/**
 * A view group wrapper class for [ViewPager2] that adds a pseudo-infinite scroll behavior.
 */
class InfiniteViewPager2(context: Context, attrs: AttributeSet?) : FrameLayout(
    context, attrs, 0, 0
) {
    private val viewPager2Lazy: Lazy<ViewPager2>
    private val internalRecyclerViewLazy: Lazy<RecyclerView>
    /**
     * Raw adapter count, including both edge copies; it is set only in setAdapter, so
     * getCurrentItem before that call works with 0.
     */
    private var itemCount = 0

    /**
     * Listener to be called when the user scrolls to the edge of the list.
     */
    inner class InfiniteScrollListener(
        private val count: Int,
        private val layoutManager: LinearLayoutManager
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // With count 5, reaching position 4 as the first visible item while dx is positive
            // passes 1; showing position 0 as the last visible item while dx is negative passes 3.
            if (firstVisibleItemPosition == count - 1 && dx > 0) {
                // Reached the end of the list, scroll to the beginning.
                recyclerView.scrollToPosition(1)
            } else if (lastVisibleItemPosition == 0 && dx < 0) {
                // Reached the beginning of the list, scroll to the end.
                recyclerView.scrollToPosition(count - 2)
            }
        }
    }

    init {
        viewPager2Lazy = lazy { findViewById(R.id.view_pager) }
        // Relies on the RecyclerView being ViewPager2's first child.
        internalRecyclerViewLazy = lazy { getViewPager2().getChildAt(0) as RecyclerView }
        // The layout must add the view with id view_pager before either lazy value is first read,
        // otherwise the lookup fails.
        LayoutInflater.from(context).inflate(R.layout.view_infinite_view_pager, this, true)
    }

    private fun getViewPager2(): ViewPager2 {
        return viewPager2Lazy.value
    }

    private fun getInternalRecyclerView(): RecyclerView {
        return internalRecyclerViewLazy.value
    }

    fun getCurrentItem(): Int {
        val currentItem = getViewPager2().currentItem
        // With 3 real items (itemCount 5), raw 0 gives 2, raw 4 gives 0 and raw 2 gives 1.
        if ((currentItem == 0)) {
            return itemCount - 3
        } else if ((currentItem == itemCount - 1)) {
            return 0
        }
        return getViewPager2().currentItem - 1
    }

    fun <T : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<T>) {
        getViewPager2().setAdapter(adapter)
        // Position 1 is the first real item, not the leading copy.
        getViewPager2().setCurrentItem(1, false)
        this.itemCount = adapter.itemCount
        getInternalRecyclerView().addOnScrollListener(
            InfiniteScrollListener(
                itemCount,
                (getInternalRecyclerView().layoutManager as LinearLayoutManager)
            )
        )
    }

    fun setOffscreenPageLimit(limit: Int) {
        // ViewPager2 rejects limits other than the default or positive values
        if (limit >= 1 || limit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            getViewPager2().offscreenPageLimit = limit
        }
    }

    fun setPageTransformer(transformer: ViewPager2.PageTransformer) {
        getViewPager2().setPageTransformer(transformer)
    }

    fun setUserInputEnabled(enabled: Boolean) {
        getViewPager2().setUserInputEnabled(enabled)
    }

    val viewPager: ViewPager2
        get() = getViewPager2()
}
