/*
 * Maps each unlock state emitted on the V2 profile details screen to a UI action. The action is an
 * unlock dialog, the package flow, an error toast, or returning the unlocked profile to the
 * caller. Profiles are read from the activity's view model at the moment the state arrives.
 */
package app.matrimony.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import app.profile.sheets.UnlockDialog
import navigation.ProfileNavigator
import app.state.UnlockState
import app.toast.showToast
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivityV2

internal class ActionResultHandler(
    private val activity: MatrimonyProfileDetailsActivityV2
) : (UnlockState) -> Unit {

    override fun invoke(state: UnlockState) {
        val actionResult = state
        when (actionResult) {
            UnlockState.FemaleNoPhotoSheet -> {
                val selfMatrimonyProfile = activity.viewModel.selfProfile
                val matrimonyProfile = activity.viewModel.theirProfile
                // The dialog needs both profiles; if either is missing the state is ignored.
                if (selfMatrimonyProfile != null && matrimonyProfile != null) {
                    val fm = activity.supportFragmentManager
                    val arg = Bundle()
                    arg.putParcelable("matrimony_self_profile_extra", selfMatrimonyProfile)
                    arg.putParcelable("matrimony_profile_extra", matrimonyProfile)
                    val tag = UnlockDialog.TAG
                    // The tag lookup keeps a repeated state from stacking a second dialog on one
                    // already shown.
                    if (fm.findFragmentByTag(tag) == null) {
                        val unlockDialog = UnlockDialog()
                        unlockDialog.arguments = arg
                        unlockDialog.show(fm, tag)
                    }
                }
            }
            UnlockState.PackageList -> {
                val selfProfile = activity.viewModel.selfProfile
                // Without the viewer's own profile the package flow is not opened.
                if (selfProfile != null) {
                    ProfileNavigator.openPricing(
                        activity,
                        selfProfile,
                        "profile_detail_unlock_number"
                    )
                }
            }
            is UnlockState.UnlockFailed -> {
                activity.showToast(activity.getString(R.string.unlock_failed_generic_error))
            }
            is UnlockState.UnlockSuccess -> {
                // The extras go into the activity's own intent, which is then set as the result
                // with RESULT_OK, so the caller receives the unlocked profile when this
                // screen finishes.
                activity.intent.putExtra("key_user_profile_unlocked_extra", 5)
                activity.intent.putExtra("matrimony_profile_extra", activity.viewModel.theirProfile)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                // The remaining count both picks the plural form and fills it.
                Toast.makeText(
                    activity,
                    activity.resources.getQuantityString(
                        R.plurals.profile_unlock_view_text,
                        actionResult.status.requestsRemaining,
                        actionResult.status.requestsRemaining
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
