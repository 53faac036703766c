/*
 * Updates the full-screen image pager's page counter when a page is selected, counting only
 * positions between the first and last adapter items.
 */
package app.matrimony.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity

class ImagePagerPageListener(
    private val activity: MatrimonyFullScreenImageActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (position > 0) {
            val adapter = activity.viewPager2.adapter
            // With 5 items the last counted position is 3. Positions 1 to 3 show the counter with
            // position and 3 as arguments, while 0 and 4 return and leave it unchanged.
            val lastIndex = (adapter?.itemCount ?: 0) - 2
            if (position <= lastIndex) {
                val adapter2 = activity.viewPager2.adapter
                val lastIndex2 = (adapter2?.itemCount ?: 0) - 2
                if (1 <= position && position <= lastIndex2) {
                    activity.binding.pageCounter.visibility = View.VISIBLE
                    activity.binding.pageCounter.text = activity.getString(
                        R.string.page_indicator_placeholder,
                        position,
                        lastIndex2
                    )
                } else {
                    activity.binding.pageCounter.visibility = View.GONE
                }
            } else {
                return
            }
        } else {
            return
        }
    }
}
