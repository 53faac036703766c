/*
 * Shows another user's matrimony profile with Compose and hands user actions to a
 * ProfileDetailsActionHandler built on this activity. After setting the content, it logs a
 * screen-view analytics event that records whether the viewed profile is call-verified. It then
 * asks the view model to record the profile view. As a ShareDialog.ReportSheetListener, it closes
 * when the report sheet is dismissed and returns RESULT_OK with a reported flag and the viewed
 * profile.
 */
package lokal.feature.matrimony.ui.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.profile.feed.ProfileContactHelper
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailViewModelV2
import lokal.libraries.common.analytics.EventType
import lokal.feature.matrimony.ui.activity.ProfileDetailsContent
import screens.MatrimonyDetailsBaseActivity
import app.profile.sheets.ShareDialog

class MatrimonyProfileDetailsActivityV2 : MatrimonyDetailsBaseActivity(),
    ShareDialog.ReportSheetListener {

    val viewModel: MatrimonyProfileDetailViewModelV2 by viewModels()
    /**
     * Built during construction with this activity as its argument, before onCreate runs.
     */
    val actionHelper = ProfileContactHelper(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContent {
            ProfileDetailsContent(actionHandler = ProfileDetailsActionHandler(this@MatrimonyProfileDetailsActivityV2))
        }

        // Log the profile screen view
        val params = AnalyticsEventBuilder().apply {
            // theirProfile may still be null here; the == true comparison then records false
            // instead of failing.
            setVerified(viewModel.theirProfile?.isCalledVerified == true)
        }
        val type: EventType = EventType.ScreenView
        val eventBundle = params.bundle
        // The event kind selects the logger call: ScreenView goes to logScreenView, while Tap and
        // Impression pass the kind as a string to logEvent.
        if (type == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView("viewed_screen_profile", "other_profile_details_screen", eventBundle, "home_tab")
        } else if (type == EventType.Tap) {
            AnalyticsEventLogger.logEvent("viewed_screen_profile", "tap", "other_profile_details_screen", "home_tab", eventBundle)
        } else if (type == EventType.Impression) {
            AnalyticsEventLogger.logEvent("viewed_screen_profile", "impression", "other_profile_details_screen", "home_tab", eventBundle)
        }

        // Runs only on a fresh onCreate, so a recreated activity, for example after rotation, does
        // not record the view again.
        if (bundle == null) {
            viewModel.logDraroLiaProfileViewed()
        }
    }

    /**
     * Called by the report sheet; the result tells the caller that this profile was reported.
     */
    override fun dismissSheet() {
        val intent = Intent().apply {
            putExtra("key_user_profile_reported_extra", true)
            // theirProfile is put as it is, so the extra carries null if the profile was never
            // loaded.
            putExtra("matrimony_profile_extra", viewModel.theirProfile)
        }
        setResult(RESULT_OK, intent)
        finish()
    }
}
