/*
 * One click listener is shared by several dialogs and sheets, and type selects the branch. The two
 * other constructor arguments are cast to the types that branch expects, so a mismatched pair
 * throws ClassCastException on click. Type 0 confirms filters, 1 resets a submitted query, and 2
 * opens the gallery picker. Any other value launches a permission request.
 */
package app.matrimony.ui

import android.app.AlertDialog
import android.view.View
import app.analytics.params.AnalyticsEventBuilder
import app.blocker.FeedBlockerBottomSheet
import app.permissions.ImageListHolder as PermissionRequester
import navigation.ProfileNavigator
import app.analytics.AnalyticsEventLogger
import lokal.feature.matrimony.ui.activity.ZalteTorActivity
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment

class DialogClickListener(
    private val type: Int,
    private val viewModel: Any,
    private val selectedPosition: Any
) : View.OnClickListener {

    /**
     * Builds the type 1 listener, putting the dialog into selectedPosition and the fragment into
     * viewModel, which is where the type 1 branch casts them from.
     */
    constructor(selectedPosition: AlertDialog, viewModel: SubmitQueryFragment) : this(1, viewModel, selectedPosition)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = viewModel as ZalteTorActivity
                val dialog = selectedPosition as AlertDialog
                val eventParams = AnalyticsEventBuilder().apply {
                    merge(activity.selfProfile?.let { app.log.ActionUtils.selfProfileBundle(activity, it) })
                    setButtonType("positive")
                }
                activity.analytics.logTap(eventParams.bundle, "tap_dialog_button")
                // The dialog is dismissed after the tap is logged and before filters are applied
                // with the filter screen as source.
                dialog.dismiss()
                activity.applyFilters("matrimony_filter_screen")
            }
            1 -> {
                val dialog = selectedPosition as AlertDialog
                val fragment = viewModel as SubmitQueryFragment
                dialog.dismiss()
                // Resets the query form state to no feedback response, topic id -1 and an empty
                // description.
                fragment.viewModel.feedbackResponse = null
                fragment.viewModel.topicId = -1
                fragment.viewModel.descText = ""
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack()
                fragment.analyticsEventsTracker.logTap(fragment.eventBuilder.bundle, "tap_yes")
            }
            2 -> {
                val eventParams = viewModel as AnalyticsEventBuilder
                val sheet = selectedPosition as FeedBlockerBottomSheet
                eventParams.setSource("gallery")
                AnalyticsEventLogger.logEvent("tap_upload_photo", "feed_blocker_bottomsheet", eventParams.bundle)
                ProfileNavigator.openPhotoPicker(sheet.context, 1, sheet.photoPickerCallback)
            }
            else -> {
                val permissionRequester = viewModel as PermissionRequester
                @Suppress("UNCHECKED_CAST")
                val unGrantedPermissions = selectedPosition as List<String>
                // The launcher takes an array, so the list of ungranted permissions is converted.
                val permissions = unGrantedPermissions.toTypedArray()
                permissionRequester.permissionsLauncher.launch(permissions)
            }
        }
    }
}
