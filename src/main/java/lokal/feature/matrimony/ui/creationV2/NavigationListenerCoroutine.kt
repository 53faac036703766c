/*
 * Turns the view model's stream of screen positions into navigation calls. Positions that are -1
 * or marked Backwards are ignored here. Every other position is looked up in the view model's
 * screen list. A position past the end opens the completion route. Otherwise the screen's type
 * picks a route, a screen-view event is tracked, and that route is navigated.
 */
package lokal.feature.matrimony.ui.creationV2

import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.libraries.common.analytics.EventType
import membership.ui.lenientLabels as screenAnalyticsNames

class NavigationListenerCoroutine(
    val activity: ProfileCreationFlowActivity,
    val navController: NavController,
) : suspend (CoroutineScope) -> Unit {

    // Navigates to the screen matching each new forward position and logs a screen view for it
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest drops the work for an older position when a newer one is emitted.
        activity.viewModel().screenPositionFlow.collectLatest { screenPosition ->
            if (screenPosition.position != -1 && screenPosition.direction != Direction.Backwards) {
                val lastIndex = activity.viewModel().screens.value.lastIndex
                // One past the last screen means the flow is finished: with five screens lastIndex
                // is 4, so position 5 navigates to Complete instead of indexing out of range.
                if (lastIndex < screenPosition.position) {
                    navController.navigate(ProfileCreationFlowActivity.Routes.Complete)
                } else {
                    val screenType = activity.viewModel().screens.value[screenPosition.position]
                        .config.screenType
                    // Screen types without a branch fall into else, which produces no navigation
                    // and no event.
                    when (screenType) {
                        ProfileCreationScreenType.LIST,
                        ProfileCreationScreenType.LIST_WITH_SEARCH -> {
                            // The analytics name comes from looking up the screen key in
                            // screenAnalyticsNames, and the same name is appended to
                            // viewed_screen_ to form the event name.
                            val screenName = screenAnalyticsNames[
                                activity.viewModel().screens.value[screenPosition.position]
                                    .config.screenKey
                            ]
                            activity.viewModel().trackEvent(
                                PCEvent("viewed_screen_" + screenName, EventType.ScreenView, screenName)
                            )
                            navController.navigate(
                                ProfileCreationFlowActivity.Routes.List(
                                    screenPosition.position,
                                    activity.viewModel().screens.value[screenPosition.position]
                                        .config.screenKey
                                )
                            )
                        }
                        ProfileCreationScreenType.PERSONAL_DETAILS -> {
                            val screenName = screenAnalyticsNames[
                                activity.viewModel().screens.value[screenPosition.position]
                                    .config.screenKey
                            ]
                            activity.viewModel().trackEvent(
                                PCEvent("viewed_screen_" + screenName, EventType.ScreenView, screenName)
                            )
                            navController.navigate(
                                ProfileCreationFlowActivity.Routes.PersonalDetails(screenPosition.position)
                            )
                        }
                        ProfileCreationScreenType.GENDER -> {
                            // When applyProfileForGender returns false, the gender screen is
                            // skipped: no event is tracked, and goToNextScreen is called instead
                            // of navigating.
                            if (activity.viewModel().applyProfileForGender()) {
                                val screenKey = activity.viewModel().screens.value[screenPosition.position]
                                    .config.screenKey
                                // Unlike the other branches, this event uses the raw screen key
                                // rather than a name looked up in screenAnalyticsNames.
                                activity.viewModel().trackEvent(
                                    PCEvent("viewed_screen_" + screenKey, EventType.ScreenView, screenKey)
                                )
                                navController.navigate(
                                    ProfileCreationFlowActivity.Routes.Gender(screenPosition.position)
                                )
                            } else {
                                activity.viewModel().goToNextScreen()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
