package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import matrimony.ProfileStatus

/**
 * Opens the app's screens by their intent actions.
 */
object ProfileNavigator {
    /**
     * Sends a logged-in user to the post-login routing screen, which loads the own profile and
     * opens profile creation, the location question, a blocker, packages or home from it. A link
     * (a push's uri) goes along to home, which opens what it names.
     */
    @JvmStatic
    @JvmOverloads
    fun navigate(context: Context, uri: String? = null) {
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.HomeRedirectionActivity.action.VIEW")
            .putExtra("uri", uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Opens the user's own profile: profile creation while the server holds none, else home with
     * the profile.
     */
    @JvmStatic
    @JvmOverloads
    fun openProfile(context: Context, profile: MatrimonySelfProfile?, source: String? = null) {
        val intent = if (profile == null || profile.status == ProfileStatus.PROFILE_NOT_EXIST) {
            Intent(Intent.ACTION_VIEW).setClassName(
                context, "lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity"
            )
        } else {
            Intent("get.lokal.paschimmaharashtramatrimony.HomeActivity.action.VIEW")
                .putExtra("matrimony_self_profile_extra", profile)
        }
        if (source != null) intent.putExtra("matrimony_source_extra", source)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * The photo screen of a female profile that the feed blocks until she adds a photo; it opens
     * the gallery (1) or the camera (2) right away. No context, no screen.
     */
    @JvmStatic
    fun openPhotoPicker(context: Context?, clickType: Int, profile: MatrimonySelfProfile?) {
        if (context == null) return
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.BLOCKED_FEMALE_PHOTO_UPLOAD")
            .putExtra("matrimony_profile_extra", profile)
            .putExtra("button_click_type", clickType)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Home with the own profile, back on its feed. */
    @JvmStatic
    fun openFeed(context: Context, profile: MatrimonySelfProfile?) {
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.HomeActivity.action.VIEW")
            .putExtra("matrimony_self_profile_extra", profile)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The membership plans, told where the user came from. */
    @JvmStatic
    fun openPricing(context: Context, profile: MatrimonySelfProfile?, source: String?) {
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyPlanListingActivity.action.VIEW")
            .putExtra("matrimony_profile_extra", profile)
            .putExtra("matrimony_source_extra", source)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The plan listing for the own profile with one plan (1 standard, 2 extended) chosen. */
    @JvmStatic
    fun openPlans(context: Context, planType: Int, profile: MatrimonySelfProfile?) {
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyPlanListingActivity.action.VIEW")
            .putExtra("matrimony_profile_extra", profile)
            .putExtra("matrimony_selected_plan_id", planType)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The photo step that follows a newly created profile; picMandatory keeps the user there until
     * a photo is added.
     */
    @JvmStatic
    fun openProfileCreated(context: Context, profileId: Int, picMandatory: Boolean) {
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE")
            .putExtra("matrimony_profile_id_extra", profileId)
            .putExtra("extra_profile_pic_mandatory", picMandatory)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The details screen of another member, with the own profile, its list position and the source. */
    @JvmStatic
    fun profileDetailsIntent(profile: MatrimonyProfile, selfProfile: MatrimonySelfProfile?, position: Int, source: String): Intent =
        Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileDetailsActivity.action.ACTION_VIEW_WITH_PROFILE")
            .putExtra("matrimony_profile_extra", profile)
            .putExtra("matrimony_self_profile_extra", selfProfile)
            .putExtra("position", position)
            .putExtra("matrimony_source_extra", source)

    /** The screen that verifies the own profile with document photos. */
    @JvmStatic
    fun getVerifyProfileIntent(profile: MatrimonySelfProfile): Intent =
        Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileVerificationActivity.action.VIEW")
            .putExtra("matrimony_self_profile_extra", profile)
}
