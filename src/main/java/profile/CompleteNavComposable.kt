/*
 * The last route of the profile creation flow, reached once every step is answered: the answers
 * are submitted while the loading page shows; once the stand-in holds the profile the photo step
 * opens (a female profile must add a photo when the preference says so) and the flow closes.
 */
package profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity
import lokal.libraries.common.utils.PreferenceUtils
import navigation.ProfileNavigator
import profile.dob.SubmitProfileDetails

class CompleteNavComposable(private val activity: ProfileCreationFlowActivity) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        activity.LoadingContent()
        LaunchedEffect(entry) {
            var created: MatrimonySelfProfile? = null
            withContext(Dispatchers.IO) { SubmitProfileDetails(activity.viewModel()) { created = it }() }
            created?.let { profile ->
                val picRequired = profile.isFemale() &&
                    PreferenceUtils.getBoolean(activity, "is_matrimony_female_profile_pic_mandatory", false)
                ProfileNavigator.openProfileCreated(activity, profile.id, picRequired)
                activity.finish()
            }
        }
    }
}
