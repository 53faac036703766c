/*
 * Drives the unlocked-profiles screen from an API call status. LOADING shows the progress bar;
 * SUCCESS hides it and the status layout and shows the list; NO_INTERNET, ERROR and FAILURE hide
 * the progress bar and show a generic error message in the status layout. A null or any other
 * status changes nothing.
 */
package app.matrimony.ui

import android.view.View
import app.resource.ApiCallStatus
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity
import lokal.libraries.common.utils.ViewUtils

class UnlockedProfilesStateHandler(private val activity: UnlockedProfilesActivity) :
    Function1<ApiCallStatus?, Unit> {
    override fun invoke(status: ApiCallStatus?) {
        when (status) {
            ApiCallStatus.LOADING -> activity.binding.progressBar.visibility = View.VISIBLE
            ApiCallStatus.SUCCESS -> {
                activity.binding.progressBar.visibility = View.GONE
                activity.binding.rvUnlockedProfiles.visibility = View.VISIBLE
                activity.statusBinding?.root?.visibility = View.GONE
            }
            ApiCallStatus.NO_INTERNET, ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                activity.binding.progressBar.visibility = View.GONE
                // This runs before any status view is touched because statusBinding is nullable
                // and is set only once a stub inflates, as the last branch of ViewStubListener
                // does.
                ViewUtils.inflateStub(activity.binding.layoutErrorState)
                activity.statusBinding?.root?.visibility = View.VISIBLE
                activity.statusBinding?.subtitleText?.visibility = View.GONE
                activity.statusBinding?.valueText?.visibility = View.VISIBLE
                activity.statusBinding?.valueText?.text =
                    activity.getString(R.string.matrimony_something_went_wrong)
            }

            else -> {}
        }
    }

}
