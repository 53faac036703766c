/*
 * Starts the screens that the home tabs open for another member's profile (details, unlock) and
 * the filter screen, whose result comes back through the callback given at construction. Must be
 * built in onCreate, before the activity starts, because it registers for an activity result.
 */
package launcher

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class ActivityLauncher(
    val hostActivity: AppCompatActivity,
    filtersCallback: ActivityResultCallback<ActivityResult>,
) {
    /** The user's own profile; set once it has loaded, before any launch. */
    lateinit var selfProfile: MatrimonySelfProfile

    val contactHelper = ContactLauncher(hostActivity)

    val filtersLauncher: ActivityResultLauncher<Intent> =
        hostActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), filtersCallback)

    /** The details screen of another member, seen from the own profile. */
    fun openProfile(profile: MatrimonyProfile) {
        hostActivity.startActivity(detailsIntent(profile))
    }

    /** The details screen of another member, where the unlock runs, told where it was asked. */
    fun unlockProfile(profile: MatrimonyProfile, source: String) {
        hostActivity.startActivity(detailsIntent(profile).putExtra("matrimony_source_extra", source))
    }

    private fun detailsIntent(profile: MatrimonyProfile): Intent =
        Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileDetailsActivity.action.ACTION_VIEW_WITH_PROFILE")
            .putExtra("matrimony_profile_extra", profile)
            .putExtra("matrimony_self_profile_extra", selfProfile)
}
