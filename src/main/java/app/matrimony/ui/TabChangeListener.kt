/*
 * Reacts to a ViewPager page selection on the matrimony profile screen. It looks up the category
 * at that position, passes its id to the view model as the selected tab and logs
 * viewed_screen_matrimony typed with the category's engName. The scroll callbacks do nothing.
 */
package app.matrimony.ui

import androidx.viewpager.widget.ViewPager
import app.analytics.params.AnalyticsEventBuilder
import app.log.ActionUtils
import lokal.feature.matrimony.datamodels.profile.MatrimonyCategory
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity

class TabChangeListener(
    private val activity: MatrimonyProfileActivity,
    private val profile: MatrimonySelfProfile?
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(pos: Int) {}

    override fun onPageSelected(pos: Int) {
        val categories = activity.categories
        // A position outside 0 until count yields null, and then the handler does nothing. For
        // example, with 3 categories, page 3 is ignored.
        val category: MatrimonyCategory? =
            if (categories != null && pos < categories.count && pos >= 0)
                (categories.items ?: ArrayList<MatrimonyCategory>())[pos]
            else null
        if (category != null) {
            // When the listener was built with a null profile, nothing is updated, not even the
            // selected tab id.
            val self = profile
            if (self != null) {
                val categories2 = activity.categories
                if (categories2 != null && activity.matrimonyViewModel != null) {
                    // The category is read again from activity.categories, and the tab id is set
                    // only while matrimonyViewModel is non-null.
                    var category2: MatrimonyCategory? = null
                    if (pos < categories2.count && pos >= 0) {
                        category2 = (categories2.items ?: ArrayList<MatrimonyCategory>())[pos]
                    }
                    if (category2 != null) {
                        activity.matrimonyViewModel?.setSelectedTabId(category2.id)
                    }
                }
                val builder = AnalyticsEventBuilder()
                builder.merge(ActionUtils.selfProfileBundle(activity.applicationContext, self))
                builder.setType(category.engName)
                activity.analytics?.logScreenView(
                    builder.bundle,
                    "viewed_screen_matrimony"
                )
            }
        }
    }
}
