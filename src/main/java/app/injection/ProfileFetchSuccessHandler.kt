/*
 * Decides where home redirection goes once the self profile has loaded. A missing profile opens
 * profile creation and reports false, and a profile lacking state or district is sent to location
 * entry. Otherwise stored preferences choose between a blocker screen, a package or plan screen,
 * or reporting true through the RedirectionHelper's onResult. Screens start through the helper's
 * launcher, and on those paths no result is reported here.
 */
package app.injection

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import navigation.ProfileNavigator
import app.helpers2.CampaignOfferHelper
import navigator.NavigatorHolder as RedirectionHelper
import matrimony.ProfileStatus
import state.MultiDistrictBlockerState as MultiDistrictInfoState
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity.Companion.Reason

internal class ProfileFetchSuccessHandler(
    private val receiver: HomeRedirectionActivity
) : (MatrimonySelfProfile) -> Unit {
    override fun invoke(p1: MatrimonySelfProfile) {
        val redirectionHelper: RedirectionHelper = receiver.navigatorHolder!!
        val isProfileComplete: (Boolean) -> Unit = redirectionHelper.onResult
        val mContext: Activity = redirectionHelper.activity
        // Only this branch finishes the current activity, and it does so before false is reported;
        // the other branches leave it running.
        if (p1.status === ProfileStatus.PROFILE_NOT_EXIST) {
            ProfileNavigator.openProfile(mContext, p1, null)
            mContext.finish()
            isProfileComplete(false)
        } else {
            val state = p1.stateForAnalytics
            val launcher = redirectionHelper.launcher
            if (state != null && p1.districtForAnalytics != null) {
                val sharedPreferences = if (mContext == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                    null
                } else {
                    PreferenceManager.getDefaultSharedPreferences(mContext)
                }
                // An absent preference gives -1, which never equals an enum ordinal because
                // ordinals start at 0, so the blocker is shown only when SHOW_SCREEN's ordinal was
                // stored.
                val status = sharedPreferences?.getInt("multi_district_blocker_info_state", -1) ?: -1
                if (status == MultiDistrictInfoState.SHOW_SCREEN.ordinal) {
                    // Only an explicit false for active selects the female-inactive reason; any
                    // other value, including true, gives MULTI_DISTRICT_INFO.
                    val reason = if (p1.isFemale() && p1.isActive == false) {
                        Reason.FEMALE_INACTIVE_BLOCKER
                    } else {
                        Reason.MULTI_DISTRICT_INFO
                    }
                    val intent = Intent(mContext, PostLoginBlockerActivity::class.java)
                    intent.action = "get.lokal.paschimmaharashtramatrimony.MultiDistrictInfoActivity.action.VIEW"
                    intent.putExtra("matrimony_self_profile_extra", p1)
                    intent.putExtra("blocker_reason", reason as Parcelable)
                    launcher.launch(intent)
                } else if (p1.isUnlockedMale() && CampaignOfferHelper.shouldShowPackageScreen(mContext) && mContext != null) {
                    val sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext)
                    // The default is 3 when the preference is unset, so only a stored variant 2
                    // leads to a package screen; any other value reports true.
                    if (sharedPref != null && sharedPref.getInt("campaign_ui_variant_new", 3) == 2) {
                        // The intent names no target class, so the action string alone selects the
                        // activity.
                        val intent = Intent()
                        intent.putExtra("matrimony_profile_extra", p1)
                        intent.putExtra("matrimony_source_extra", "auto_nudging_payment_screen")
                        val variantPref = PreferenceManager.getDefaultSharedPreferences(mContext)
                        // The same preference is read again; with the 2 just read, it differs from
                        // 3, so the Old package-listing action is set.
                        if (mContext != null && variantPref != null && variantPref.getInt(
                                "campaign_ui_variant_new", 3
                            ) != 3
                        ) {
                            intent.setAction("get.lokal.paschimmaharashtramatrimony.MatrimonyPackageListingActivityOld.action.VIEW")
                        } else {
                            intent.setAction("get.lokal.paschimmaharashtramatrimony.MatrimonyPlanListingActivity.action.VIEW")
                        }
                        launcher.launch(intent)
                    } else {
                        isProfileComplete(true)
                    }
                } else {
                    isProfileComplete(true)
                }
            } else {
                // Reached when state or district is null; the profile travels under the same extra
                // key used for the blocker screen.
                val intent = Intent(mContext, AskLocationActivity::class.java)
                intent.action = "get.lokal.paschimmaharashtramatrimony.AskLocationActivity.action.VIEW"
                intent.putExtra("matrimony_self_profile_extra", p1)
                launcher.launch(intent)
            }
        }
    }
}
