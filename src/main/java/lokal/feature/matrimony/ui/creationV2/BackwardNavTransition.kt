/*
 * Chooses the exit animation for a screen leaving the profile creation flow, based on the
 * direction stored in the activity's view model. Backward moves get a combined fade and slide, and
 * every other move gets none.
 */
package lokal.feature.matrimony.ui.creationV2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

class BackwardNavTransition(
    val activity: ProfileCreationFlowActivity,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {

    // Fades and slides the current screen out only while moving backwards through the flow
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition {
        // The direction is read when navigation asks for the transition, so it must already be set
        // to Backwards before that navigation happens for the animation to run.
        return if (activity.viewModel().screenPosition.value.direction == Direction.Backwards) {
            fadeOut(tween(300, 0, FastOutLinearInEasing)).plus(
                scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(300, 0, FastOutSlowInEasing))
            )
        } else {
            ExitTransition.None
        }
    }

}
