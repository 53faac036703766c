package profile.dob

import Y.k_2
import androidx.navigation.d_2
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity
import w.l_2

/**
 * Navigation destination content that draws the screen of [activity].
 */
class DobNavComposable(
    private val activity: ProfileCreationFlowActivity
) : (
    l_2,
    d_2,
    k_2,
    Int,
) -> Unit {
    /**
     * Both the animation scope and the back stack entry are ignored, so every visit to this
     * destination draws the same activity screen.
     */
    override fun invoke(
        animatedVisibilityScope: l_2,
        navBackStackEntry: d_2,
        composer: k_2,
        changed: Int,
    ) {
        // The literal 8 is passed as the changed flags and is not the changed value this call
        // receives.
        ProfileCreationFlowActivity.screenContent(activity, composer, 8)
    }
}
