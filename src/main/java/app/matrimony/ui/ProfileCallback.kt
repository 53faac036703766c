/*
 * Handles the outcome of a profile unlock request made from the profile details screen. Every
 * outcome first hides the main progress bar. Failure and error show the same generic toast, and
 * completion opens the package dialog. Success logs analytics and marks the returned profile
 * unlocked. It also saves the remaining unlock count to preferences and shows it in the header
 * banner, which unlockProgress hides three seconds later.
 */
package app.matrimony.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.params.AnalyticsEventBuilder
import app.callback.ApiCallback
import app.toast.showToast
import app.analytics.AnalyticsEventLogger
import kotlinx.coroutines.launch
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaEventType
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.PreferenceUtils

class ProfileCallback(
    private val activity: MatrimonyProfileDetailsActivity,
    private val profile: MatrimonyProfile
) : ApiCallback<MatrimonyStatus> {

    override fun onComplete() {
        activity.binding.mainProgressBar.visibility = View.GONE
        // Premium users get package dialog argument 6 and all others get 4, including when
        // selfProfile is null.
        activity.showPackageDialog(
            if (activity.selfProfile?.isPremium == true)
                6
            else
                4
        )
    }

    override fun onFailure(message: String) {
        activity.binding.mainProgressBar.visibility = View.GONE
        activity.showToast(activity.getString(R.string.snackBarText))
    }

    override fun onError(message: String) {
        activity.binding.mainProgressBar.visibility = View.GONE
        activity.showToast(activity.getString(R.string.snackBarText))
    }

    override fun onSuccess(status: MatrimonyStatus) {
        status.toString()

        val unlockedProfile = profile
        // The data-munch unlock event pairs the unlocked profile's id with the viewer's own id,
        // which is null when selfProfile is null.
        activity.profileViewModel?.logDraroLiaEvent(
            unlockedProfile.id,
            activity.selfProfile?.id,
            DraroLiaEventType.PROFILE_UNLOCKED
        )

        activity.binding.mainProgressBar.visibility = View.GONE
        val requestsRemaining = status.requestsRemaining
        val eventParams = AnalyticsEventBuilder().apply {
            merge(activity.buildEventBundle(unlockedProfile))
            putIfNotEmpty("unlocks_left", requestsRemaining.toString())
            setSource(activity.source)
        }
        activity.analytics?.logTap(eventParams.bundle, "contact_unlocked")
        // Only a count of exactly zero logs unlocks_exhausted.
        if (requestsRemaining == 0) {
            AnalyticsEventLogger.logEvent(
                "unlocks_exhausted",
                "other_profile_details_screen",
                null,
                null
            )
        }

        activity.unlockResult = 5
        // The returned profile is flagged unlocked and stored before the action views are
        // refreshed.
        status.profile.isUnlocked = true
        activity.profile = status.profile
        activity.updateActionVisibility()

        PreferenceUtils.saveInt(activity, status.requestsRemaining, "user_package_unlock_remaining_count")
        // The remaining count both picks the plural form and fills it, so languages with distinct
        // zero or one wording get it.
        activity.binding.headerBinding.titleText.text = activity.resources.getQuantityString(
            R.plurals.profile_unlock_view_text,
            status.requestsRemaining,
            status.requestsRemaining
        )
        activity.binding.headerBinding.root.visibility = View.VISIBLE
        activity.lifecycleScope.launch {
            unlockProgress(activity)
        }
    }
}
