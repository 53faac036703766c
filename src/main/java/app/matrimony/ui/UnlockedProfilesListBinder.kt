/*
 * Binds the unlocked-profiles list only when the load status is SUCCESS. A missing or empty result
 * list shows an empty-state message in the status layout. A non-empty list gets a new
 * ListingAdapter, which is set on the recycler view and kept as the activity's cardAdapter.
 */
package app.matrimony.ui

import android.view.View
import app.matrimony.listing.ListingAdapter
import device.ChangedFlags
import app.resource.ApiCallStatus
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity
import lokal.libraries.common.utils.ViewUtils

class UnlockedProfilesListBinder(private val activity: UnlockedProfilesActivity) :
    Function1<MatrimonyProfileListData?, Unit> {
    override fun invoke(data: MatrimonyProfileListData?) {
        // Data delivered while the status is anything other than SUCCESS is ignored, so the status
        // has to reach SUCCESS before the list data arrives or the list is never bound.
        if (activity.profileViewModel.unlockedProfilesStatus.value == ApiCallStatus.SUCCESS) {
            if (data == null || data.results == null || data.results!!.isEmpty()) {
                val binding = activity.binding
                ViewUtils.inflateStub(binding.layoutErrorState)
                activity.statusBinding?.root?.visibility = View.VISIBLE
                activity.statusBinding?.subtitleText?.visibility = View.GONE
                activity.statusBinding?.valueText?.visibility = View.VISIBLE
                // The empty-state text is formatted with the location state id, and the title view
                // is hidden so only this message shows.
                activity.statusBinding?.valueText?.text = activity.getString(
                    R.string.matrimony_no_profile_unlocked,
                    ChangedFlags.getLocationStateId(activity)
                )
                activity.statusBinding?.titleText?.visibility = View.GONE
            } else {
                if (data.results != null && !data.results!!.isEmpty()) {
                    val adapter = ListingAdapter(
                        activity, data.results!!,
                        activity, activity.selfProfile
                    )
                    activity.cardAdapter = adapter
                    activity.binding.rvUnlockedProfiles.adapter = adapter
                }
            }
        }
    }

}
