/*
 * Routes one click callback to one of five screen behaviours, chosen by kind. Kind 0 queues a
 * debugger task and shows a toast. Kind 1 logs a retry tap and reruns the retry. Kind 2 logs a
 * skip and leaves the photo upload screen. Kind 3 logs a cancel and closes a dialog. Any other
 * value logs the chosen relation and navigates onward. target must be the screen type that its
 * branch casts to, because each cast is unchecked and a mismatch throws ClassCastException.
 */
package ui.listeners

import util.NetworkUtils
import app.analytics.params.AnalyticsEventBuilder
import app.analytics.AnalyticsEventLogger
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.view.View
import androidx.navigation.NavDestination
import retry.RetryFragment
import matrimony.Gender
import com.moengage.sdk.debugger.MoEDebuggerActivity
import navigation.Navigation
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreation.form.ProfileRelation
import lokal.feature.matrimony.ui.fragment.profile.creation.ProfileRelationFragment
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import app.profile.sheets.ProfilePhotoUploadFragment
import display.MessageDisplayMode
import dialogs.CancelDialogFragment
import debugger.DebuggerTask

// Shared click listener whose behaviour depends on kind; target is the screen that owns the clicked view.
class MultiClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as MoEDebuggerActivity
                val viewModel = activity.viewModel
                // The toast below is shown right after the task is handed to the view model's
                // executor.
                viewModel.core.taskExecutor.execute(DebuggerTask(viewModel, activity.q))
                val string = activity.resources.getString(2132018816)
                activity.Q(string, MessageDisplayMode.TOAST)
            }
            1 -> {
                val fragment = target as RetryFragment
                // With no tracker the tap goes unlogged, but the retry below still runs.
                fragment.analyticsTracker?.trackEvent(
                    "tap_retry",
                    fragment.screenName()
                )
                // The retry is given the data the view model kept for it, so it repeats the
                // earlier request.
                fragment.viewModel().retry(fragment.viewModel().retryData)
            }
            2 -> {
                // After this cast, target is smart-cast to ProfilePhotoUploadFragment for the rest
                // of the branch.
                target as ProfilePhotoUploadFragment
                val tracker = AnalyticsTracker()
                tracker.logTapNamed(
                    "tap_skip",
                    "profile_creation_photo_upload",
                    target.bundleWithScreenName
                )
                // Nothing happens once the fragment is detached, since requireActivity() throws
                // when there is no host activity.
                if (target.isAdded()) {
                    // Only the create action leads to the home redirection screen. Any other
                    // action, or a missing one (null compares unequal), leads to the profile
                    // preview update screen.
                    if ("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE" == target.arguments?.getString(
                            "action"
                        )
                    ) {
                        val intent = Intent()
                        intent.action =
                            "get.lokal.paschimmaharashtramatrimony.HomeRedirectionActivity.action.VIEW"
                        // CLEAR_TOP removes activities above an existing instance of the target in
                        // the task, so home is not stacked twice.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        target.requireActivity().startActivity(intent)
                    } else {
                        val intent: Intent = Intent()
                        intent.action =
                            "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.UPDATE"
                        target.requireActivity().startActivity(intent)
                    }
                    // Both paths finish the hosting activity, so back does not return to the
                    // upload step.
                    target.requireActivity().finish()
                }
            }
            3 -> {
                target as CancelDialogFragment
                target.trackClick("tap_cancel")
                val onCancelListener: (() -> Unit)? = target.onCancelListener
                // The listener is optional, and the dialog is dismissed whether or not one is set.
                onCancelListener?.invoke()
                // dismissAllowingStateLoss avoids an exception when the host's state has already
                // been saved.
                target.dismissAllowingStateLoss()
            }
            else -> {
                val fragment = target as ProfileRelationFragment
                val builder = AnalyticsEventBuilder()
                // Both params read the current selection. With nothing selected, relation_type_id
                // becomes the text "null" and relation_type is null.
                builder.addParam(
                    "relation_type_id",
                    java.lang.String.valueOf((fragment.viewModel().getSelectedRelationOption().getValue() as SelectionOption?)?.id)
                )
                builder.addParam(
                    "relation_type",
                    (fragment.viewModel().getSelectedRelationOption().getValue() as SelectionOption?)?.titleEng
                )
                AnalyticsEventLogger.logEvent(
                    "tap_continue_button",
                    "profile_relation_screen",
                    builder.event
                )
                val navDestination: NavDestination? =
                    Navigation.findNavController(fragment).currentDestination
                // The navigation runs only while the relation screen is current, so an earlier tap
                // that already moved on cannot fire the action again.
                if (navDestination != null && navDestination.id == R.id.relationFragment) {
                    val profileRelation: ProfileRelation? =
                        fragment.viewModel().getSelectedRelationData()
                    val gender: Gender? = profileRelation?.gender
                    // A missing or NEUTRAL gender always goes to V1. Otherwise
                    // NetworkUtils.isEnabled() picks V4 when true and V5 when false. For example,
                    // gender MALE with the flag off gives V5.
                    Navigation.findNavController(fragment).navigate(
                        if (gender == null || gender == Gender.NEUTRAL) R.id.action_selectRelation_to_personalDetailsV1 else if (NetworkUtils.isEnabled()) R.id.action_selectRelation_to_personalDetailsV4 else R.id.action_selectRelation_to_personalDetailsV5,
                        null
                    )
                }
            }
        }
    }
}
