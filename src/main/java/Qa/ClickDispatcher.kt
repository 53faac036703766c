/*
 * Routes taps from several screens through one View.OnClickListener: the action code given at
 * construction decides how target is cast and which handler runs. Each branch assumes target has
 * the matching type, so a mismatched pairing fails with a cast exception only when the view is
 * clicked. Most branches log an analytics event first and then navigate, dismiss or submit. Branch
 * 0 takes down the banner that DisclaimerBanner.show adds by removing it from the parent that
 * currently holds it.
 */
package Qa

import Ne.EventBundle
import app.analytics.AnalyticsEventLogger
import Pe.AnalyticsTracker
import app.theme.LocaleDialogClickListener
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import get.lokal.matrimony.ui.fragment.SubLanguageChoiceFragment
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.libraries.common.ui.fragments.LoginFragment
import lokal.libraries.design.TestDesignActivity
import app.profile.sheets.UnlockDialog
import navigation.ProfileNavigator
import ui.bottomsheet.OptionsBottomSheet
import app.deletion.ui.DeleteProfileDialog
import xf.LoginState

/**
 * The pairing of action and target is fixed by whoever builds the listener; DisclaimerBanner.show
 * builds one with action 0 and its activity.
 */
class ClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as Activity
                // The banner is found through the activity and removed from the parent that
                // actually holds it in that activity.
                val findViewById = activity.findViewById<View>(2131363322)
                if (findViewById != null) {
                    val viewGroup = findViewById.parent as? ViewGroup
                    viewGroup?.removeView(findViewById)
                }
            }
            1 -> {
                val subLanguageChoiceFragment = target as SubLanguageChoiceFragment
                val bundle = EventBundle().bundle
                bundle.putString("page", "language_selection")
                AnalyticsTracker.getInstance().defaultScreenName = "onboarding_screen"
                AnalyticsTracker.getInstance().logTapNamed("tap_back", "onboarding_screen", bundle)
                // After logging, the back tap moves up one step in the navigation graph.
                subLanguageChoiceFragment.findNavController().navigateUp()
            }
            2 -> {
                val unlockDialog = target as UnlockDialog
                val eventBundle = EventBundle()
                eventBundle.setLabel("home_tab")
                eventBundle.setOption("gallery")
                // Label and option are put on the bundle before it is read out for logging.
                AnalyticsEventLogger.logCategoryEvent("tap_upload_photo", "unlock_blocker_bottomsheet", eventBundle.bundle)
                ProfileNavigator.navigate(unlockDialog.context, 1, unlockDialog.selfProfile)
            }
            3 -> {
                val deleteProfileDialog = target as DeleteProfileDialog
                // Type 2 is tracked as a retry and every other type as continue; for example type
                // 2 logs tap_try_again and type 1 logs tap_continue.
                if (deleteProfileDialog.dialogType == 2) {
                    deleteProfileDialog.trackEvent("tap_try_again")
                } else {
                    deleteProfileDialog.trackEvent("tap_continue")
                }
                // The listener receives the same type before dismissal; with no listener set the
                // dialog still closes.
                deleteProfileDialog.onResultListener?.invoke(deleteProfileDialog.dialogType)
                deleteProfileDialog.dismiss()
            }
            4 -> {
                val locationSelectionFragment = target as LocationSelectionFragment
                locationSelectionFragment.confirmSelection()
            }
            5 -> {
                val optionsBottomSheet = target as OptionsBottomSheet
                // Allowing state loss means a tap after the host has saved its state does not
                // throw.
                optionsBottomSheet.dismissAllowingStateLoss()
            }
            6 -> {
                val loginFragment = target as LoginFragment
                // In the details-entry state the tap starts login; in any other state the same
                // button submits the OTP with false.
                if (loginFragment.loginViewModel.loginUIState.value == LoginState.STATE_ENTER_DETAILS) {
                    loginFragment.onLoginClicked()
                } else {
                    loginFragment.submitOtp(false)
                }
            }
            else -> {
                // Any action outside 0 to 6 lands here, so target must then be a
                // TestDesignActivity.
                val testDesignActivity = target as TestDesignActivity
                val builder = AlertDialog.Builder(testDesignActivity)
                builder.setTitle("Pick a locale")
                // The clicked view is handed to the item listener along with the activity.
                builder.setItems(testDesignActivity.localeItems.value, LocaleDialogClickListener(testDesignActivity, view))
                builder.create().show()
            }
        }
    }
}
