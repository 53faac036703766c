/*
 * Chooses the enter animation for a screen joining the profile creation flow, based on the
 * direction in the activity's view model; only forward moves animate, with a fade and a slide.
 */
package lokal.feature.matrimony.ui.creationV2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

class ForwardNavTransition(
    val activity: ProfileCreationFlowActivity,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {

    // Fades and slides the next screen in only while moving forward through the flow
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition {
        return if (activity.viewModel().screenPosition.value.direction == Direction.Forward) {
            // Both parts run for 300 ms with no delay, and the slide toward Start brings the
            // screen in from the opposite edge, mirroring the backward exit that slides toward
            // End.
            fadeIn(tween(300, 0, FastOutLinearInEasing)).plus(
                scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300, 0, LinearOutSlowInEasing))
            )
        } else {
            EnterTransition.None
        }
    }

}
