/*
 * Supplies one MatrimonyTabsFragment per category to a ViewPager, passing that category and the
 * shared self profile through the fragment's arguments. The category list fixes the page count,
 * the fragment built for each position and its id.
 */
package app.matrimony.selfprofile

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import lokal.feature.matrimony.datamodels.profile.MatrimonyCategory
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import matrimony.csat.MatrimonyTabsFragment

class SelfProfileCategoriesAdapter(
    manager: FragmentManager,
    private val selfProfile: MatrimonySelfProfile?,
    private val categories: ArrayList<MatrimonyCategory>?
) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        // A null category list gives zero pages.
        return categories?.size ?: ArrayList<MatrimonyCategory>().size
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting every item as gone makes the pager rebuild all pages on each data change.
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        val data = (categories ?: ArrayList()).get(position)
        val bundle = Bundle()
        bundle.putParcelable("matrimony_category_extra", data)
        bundle.putParcelable("matrimony_profile_extra", selfProfile)
        val matrimonySelfProfileTabs = MatrimonyTabsFragment()
        matrimonySelfProfileTabs.arguments = bundle
        return matrimonySelfProfileTabs
    }

    override fun getItemId(position: Int): Long {
        // The category id tags the cached fragment; positions outside 0 until count get -1.
        return if (position < count && position >= 0) {
            (categories ?: ArrayList())[position].id.toLong()
        } else {
            -1
        }
    }
}
