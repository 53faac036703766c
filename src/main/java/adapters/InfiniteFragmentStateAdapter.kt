package adapters

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Fragment pages for an InfiniteViewPager2: with more than one item, raw position 0 repeats the
 * last item and the last raw position repeats the first, so the pager can loop.
 */
class InfiniteFragmentStateAdapter<T : Any>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragmentToInflate: (T) -> Fragment,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private var itemList: List<T> = emptyList()
    val items: List<T>
        get() = itemList

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<T>) {
        itemList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (items.size > 1) items.size + 2 else items.size

    override fun createFragment(position: Int): Fragment {
        val index = when {
            items.size <= 1 -> position
            position == 0 -> items.size - 1
            position == items.size + 1 -> 0
            else -> position - 1
        }
        return fragmentToInflate(items[index])
    }
}
