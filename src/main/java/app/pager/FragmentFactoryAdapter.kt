/*
 * Pager adapter that builds each page by passing the item at that position and its index to the
 * supplied factory; the page count follows items.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentFactoryAdapter<T: Any>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragmentToInflate: (T, Int) -> Fragment,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    var items: List<T> = emptyList()

    override fun getItemCount(): Int = items.size
    /**
     * A position outside items throws.
     */
    override fun createFragment(position: Int): Fragment =
        fragmentToInflate(items[position], position)
}
