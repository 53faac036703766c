/*
 * Registers the profile creation destinations on a navigation graph: date of birth, personal
 * details, list, gender and completion. The personal details, list and gender destinations read
 * their position from the typed route. They draw their screen only when the activity reports that
 * the current screen has the matching type, and otherwise leave the destination blank. Each of
 * these screens gets the activity's view model and two objects built from the activity, one of
 * which also takes the nav controller.
 */
package lokal.feature.matrimony.ui.creationV2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import membership.ui.Screen as GenderScreen
import membership.ui.ProfileCreationScreen as ListScreen
import profile.CompleteNavComposable
import profile.dob.DobNavComposable
import profile.StepEvents as GenderNavigate
import profile.StepBack as GenderSelected
import profile.StepEvents as ListNavigate
import profile.StepBack as ListNext
import profile.PersonalDetailsScreen
import profile.StepEvents as PersonalNavigate
import profile.StepBack as PersonalNext

class ProfileCreationNavGraph(
    val activity: ProfileCreationFlowActivity,
    val navController: NavHostController,
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(builder: NavGraphBuilder) {
        // The date of birth and completion destinations delegate to composable objects invoked
        // with the animated content scope and the back stack entry, with no screen-type check.
        builder.composable<ProfileCreationFlowActivity.Routes.Dob> { DobNavComposable(activity)(this, it) }
        builder.composable<ProfileCreationFlowActivity.Routes.PersonalDetails> { backStackEntry ->
            val route = backStackEntry.toRoute<ProfileCreationFlowActivity.Routes.PersonalDetails>()
            // The check looks at the activity's current screen, not at route.position, so an entry
            // whose type no longer matches the current screen draws nothing.
            if (activity.isCurrentScreenType(ProfileCreationScreenType.PERSONAL_DETAILS)) {
                PersonalDetailsScreen(
                    activity.viewModel(),
                    route.position,
                    PersonalNavigate(activity),
                    PersonalNext(activity, navController)
                )
            }
        }
        builder.composable<ProfileCreationFlowActivity.Routes.List> { backStackEntry ->
            val route = backStackEntry.toRoute<ProfileCreationFlowActivity.Routes.List>()
            // The list route serves both plain lists and searchable lists
            if (activity.isCurrentScreenType(ProfileCreationScreenType.LIST)
                || activity.isCurrentScreenType(ProfileCreationScreenType.LIST_WITH_SEARCH)
            ) {
                ListScreen(
                    activity.viewModel(),
                    route.position,
                    ListNavigate(activity),
                    ListNext(activity, navController)
                )
            }
        }
        builder.composable<ProfileCreationFlowActivity.Routes.Gender> { backStackEntry ->
            val route = backStackEntry.toRoute<ProfileCreationFlowActivity.Routes.Gender>()
            if (activity.isCurrentScreenType(ProfileCreationScreenType.GENDER)) {
                GenderScreen(
                    activity.viewModel(),
                    route.position,
                    GenderNavigate(activity),
                    GenderSelected(activity, navController)
                )
            }
        }
        builder.composable<ProfileCreationFlowActivity.Routes.Complete> { CompleteNavComposable(activity)(this, it) }
    }
}
