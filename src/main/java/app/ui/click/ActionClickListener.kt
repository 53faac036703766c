package app.ui.click

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.moengage.sdk.debugger.MoEDebuggerActivity
import contact.ContactUtils
import courses.CoursesBottomSheet
import app.deletion.ui.DeleteProfileDialog
import display.MessageDisplayMode
import lokal.libraries.common.ui.fragments.LoginFragment
import media.MediaControlsView
import navigation.NavigationHelper
import photos.PickPhotoAction
import sheets.PhotoUploadBottomSheet
import matrimony.csat.MatrimonyTabsFragment
import tasks.DebuggerTask
import tracking.FirebaseReporter

class ActionClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val controlView = (target as androidx.media3.ui.c_2.i_2).`this$0$`
                if (controlView.z0?.q(29) == true) {
                    controlView.z0!!.w().a().b(3).e().a().also {
                        controlView.z0!!.Q(it)
                    }
                    controlView.l.dismiss()
                }
            }
            1 -> (target as MediaControlsView).player.pause()
            2 -> {
                val activity = target as MoEDebuggerActivity
                val viewModel = activity.viewModel
                viewModel.instance.executor.execute(DebuggerTask(viewModel, 15))
                activity.Q(activity.resources.getString(2132018802), MessageDisplayMode.TOAST)
            }
            3 -> {
                val sheet = target as CoursesBottomSheet
                val adapter = sheet.coursesAdapter
                if (adapter != null) {
                    val presenter = adapter.differ.presenter
                    // Signal the paging list to reload
                    if (Build.ID != null && Log.isLoggable("Paging", 3)) {
                        Log.d("Paging", "Refresh signal received", null)
                    }
                    presenter.refreshReceiver?.refresh()
                }
            }
            4 -> {
                val sheet = target as PhotoUploadBottomSheet
                FirebaseReporter().sendClickEvents("tap_upload_photo", "profile_creation_photo_upload", sheet.bundleWithScreenName)
                val activity = sheet.activity!!
                val permissionHelper = sheet.permissionHelper
                val photoPicker = sheet.photoPicker
                if (!activity.isFinishing) {
                    permissionHelper.request(true, true, PickPhotoAction(photoPicker, activity))
                }
                sheet.dismiss()
            }
            5 -> {
                val dialog = target as DeleteProfileDialog
                dialog.trackEvent("tap_delete_profile")
                dialog.onDeleteConfirmed?.invoke()
                dialog.dismissAllowingStateLoss()
            }
            6 -> {
                val fragment = target as MatrimonyTabsFragment
                NavigationHelper.openProfile(fragment.context, fragment.selfProfile, "exhausted_feed_sheet")
            }
            else -> {
                val fragment = target as LoginFragment
                val context = fragment.context
                val requiredContext: Context? = fragment.requireContext()
                val preferences: SharedPreferences? = if (requiredContext == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                    null
                } else {
                    PreferenceManager.getDefaultSharedPreferences(requiredContext)
                }
                ContactUtils.callNumber(context, preferences?.getString("contact_us_number", "") ?: "")
            }
        }
    }
}
