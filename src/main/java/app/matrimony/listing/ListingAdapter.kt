/*
 * Lists matrimony ads and profiles through view-type delegates, and gives each row a stable id
 * derived from its view type.
 */
package app.matrimony.listing

import Y7.c_2
import listener.MatrimonyActionListener
import listener.ProfileActionListener
import androidx.fragment.app.FragmentActivity
import app.profile.feed.ClassifiedDelegate
import app.profile.feed.MatrimonyProfileAdapter
import app.profile.feed.MatrimonyProfileDelegate
import app.profile.feed.MatrimonyProfileDelegate2
import cards.CardDelegate
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import placeholders.PlaceholderDelegate
import selection.ui.AdListAdapter
import selection.ui.AdTitleAdapter

class ListingAdapter(context: FragmentActivity, list: List<AdListable>, listener: ProfileActionListener, profile: MatrimonySelfProfile?) : AdListAdapter() {

    init {
        lazy { HashSet<Any>() }
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        items = ArrayList(list)
        if (delegateManager == null) {
            delegateManager = c_2()
        }
        delegateManager.apply {
            // The first argument is the view type that each delegate serves; types with no
            // registered delegate go to the placeholder delegate assigned below.
            a(1007, CardDelegate().apply { this.listener = listener })
            a(0, MatrimonyProfileDelegate(context, profile, listener as? MatrimonyActionListener))
            a(1, MatrimonyProfileAdapter().apply { this.listener = listener })
            a(1018, MatrimonyProfileDelegate2().apply { this.listener = listener })
            a(997, AdTitleAdapter(context))
            a(1040, ClassifiedDelegate(context, listener as? MatrimonyActionListener))
            b = PlaceholderDelegate<Any>(context)
        }
    }

    // Stable ids combine the view type with the position and, for most types, the item id
    override fun getItemId(position: Int): Long {
        // The multiplier always equals the view type, and view types not listed here use the
        // position alone as their id.
        val viewType = getItemViewType(position)
        val multiplier = when (viewType) {
            995 -> 995
            1004 -> 1004
            1007 -> 1007
            1011 -> 1011
            1040 -> 1040
            1041 -> 1041
            1049 -> 1049
            else -> return position.toLong()
        }
        // Position 0 is mapped to -1 so that the product at the top of the list is not zero.
        val factor = if (position == 0) -1 else position
        val base = when (viewType) {
            995, 1049 -> factor
            // For example, an item of type 1011 with id 4 gets 4 * 1011 = 4044 at any position,
            // while an item of type 1007 with id 5 at position 3 gets 5 * 3 * 1007 = 15105, and an
            // item of type 995 at position 2 gets 2 * 995 = 1990.
            1011 -> getItem(position).id
            else -> getItem(position).id * factor
        }
        return (base * multiplier).toLong()
    }
}
