/*
 * Serves as a navigation destination that ignores both its animation scope and its back-stack
 * entry. Each time it is composed, it only calls the activity's LoadingContent composable.
 */
package profile.dob

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity

/**
 * Navigation destination content that draws the screen of [activity].
 */
class DobNavComposable(
    private val activity: ProfileCreationFlowActivity
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        activity.LoadingContent()
    }
}
