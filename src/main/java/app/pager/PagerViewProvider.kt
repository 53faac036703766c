/*
 * Function object that finds the ViewPager2 with the viewpager id inside the pager, looked up
 * again on each call.
 */
package app.pager

import androidx.viewpager2.widget.ViewPager2
import lokal.libraries.common.R
import lokal.libraries.common.ui.widgets.circularviewpager.InfiniteViewPager2

class PagerViewProvider(private val pager: InfiniteViewPager2) : () -> ViewPager2 {
    override fun invoke(): ViewPager2 {
        return pager.findViewById(R.id.viewpager)
    }
}
