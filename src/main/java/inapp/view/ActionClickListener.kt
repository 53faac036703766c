/*
 * One View.OnClickListener class serves four unrelated click handlers, with caseId choosing the
 * branch and target and data carrying the objects that branch needs. Each branch casts target and
 * data to the types it expects, so caseId must match the types passed in, or onClick throws
 * ClassCastException. Branch 0 runs in-app campaign actions, 1 passes a course selection to its
 * view holder, 2 opens the profile photo upload sheet, and any other value dismisses a query
 * dialog.
 */
package inapp.view

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import app.analytics.params.AnalyticsEventBuilder
import app.dynamicform.ui.CourseListAdapter
import app.profile.sheets.ProfilePhotoUploadFragment
import androidx.core.os.bundleOf
import inapp.action.ActionHandler
import inapp.action.CurrentActivityHolder
import app.messaging.action.Action
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment

// Shared click listener; caseId selects which handler runs.
class ActionClickListener(caseId: Int, target: Any?, data: Any?) : View.OnClickListener {
    /**
     * Fixed at construction; any value other than 0, 1 and 2 falls to the dialog-dismiss branch.
     */
    val caseId: Int = caseId
    val target: Any? = target
    val data: Any? = data

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                val inAppViewContext: InAppViewContext = target as InAppViewContext
                val list: List<Action> = data as List<Action>
                // Actions need a live activity; when none is current the whole list is skipped
                // after logging and is not retried.
                val activity: Activity? = CurrentActivityHolder.currentActivity()
                val sdkInstance = inAppViewContext.sdkInstance
                if (activity == null) {
                    sdkInstance.logger.log { "InApp_8.5.0_ViewEngine addAction() : Activity is null, Returning" }
                } else {
                    // One handler is reused for every action, and actions run in list order; an
                    // empty list does nothing.
                    val actionHandler = ActionHandler(activity, sdkInstance)
                    for (action in list) {
                        sdkInstance.logger.log { "InApp_8.5.0_ViewEngine addAction() : Will try to execute actionType: $action" }
                        actionHandler.executeAction(
                            inAppViewContext.inAppView,
                            inAppViewContext.data,
                            action
                        )
                    }
                }
            }
            1 -> {
                val viewHolder = target as CourseListAdapter.CourseViewHolder
                val coursesList = data as CoursesList
                viewHolder.onSelected(coursesList)
            }
            2 -> {
                val activity = target as MatrimonyProfilePhotoSelectionActivity
                val bundle = data as Bundle?
                activity.analyticsEventsTracker.logTap(bundle, "tap_skip")
                // The tap is tracked before any check, so it is recorded even when the sheet is
                // already open. The create action is passed on when the intent carries it; any
                // other action becomes the update action.
                val arguments = bundleOf(
                    "action" to
                    if (activity.intent.action != "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE")
                        "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE"
                    else
                        "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE"
                )
                // The gender name is null when there is no selfProfile or no gender.
                arguments.putString("self_profile_gender", activity.selfProfile?.gender?.name)
                val supportFragmentManager = activity.supportFragmentManager
                val tag = ProfilePhotoUploadFragment.TAG
                // Show the upload sheet only if it is not already shown.
                if (supportFragmentManager.findFragmentByTag(tag) == null) {
                    // The target slot is chosen only when the sheet is actually shown, so repeat
                    // taps while it is open keep it: the first empty slot, or slot 0 when all are
                    // filled.
                    activity.selectedPosition = activity.getFirstEmptyIndex()
                    val fragment = ProfilePhotoUploadFragment()
                    fragment.arguments = arguments
                    // The sheet's upload button asks for permissions through the activity's own
                    // helper, so the picked source reaches this activity's option observer.
                    fragment.photoPickerHelper = activity.permissionHelper
                    val builder = AnalyticsEventBuilder()
                    builder.setSource("upload_photo_bottomsheet")
                    fragment.bundleWithScreenName = builder.build()
                    fragment.show(supportFragmentManager, tag)
                }
            }
            else -> {
                // Records a tap_no event with the fragment's own params, then closes the dialog.
                val fragment = target as SubmitQueryFragment
                val dialog = data as AlertDialog
                fragment.analyticsEventsTracker.logTap(fragment.eventBuilder.bundle, "tap_no")
                dialog.dismiss()
            }
        }
    }
}
