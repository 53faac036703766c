/*
 * Hosts the four home tabs in a navigation graph keyed by the destination objects, starting at the
 * main feed. The view model is taken from the activity, so every caller using that owner shares
 * one instance. Two effects collect its events and alerts flows and send each emitted destination
 * through navigateToDestination.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import kotlinx.coroutines.flow.collectLatest
import app.profile.compose.MyProfileScreen as ProfileScreen
import feed.ui.MainFeedList as MainScreen
import lokal.feature.matrimony.feed.alerts.AlertScreen
import unlocks.UnlockedProfileScreen as UnlocksScreen
import lokal.feature.matrimony.feed.home.HomeViewModel

@Composable
fun HomeNavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier
) {

    // Viewmodel scoped to the hosting activity
    val viewModel: HomeViewModel = hiltViewModel(
        viewModelStoreOwner = LocalContext.current as AppCompatActivity
    )

    NavHost(
        navController = navController,
        startDestination = HomeDestinations.MainFeed,
        modifier = Modifier.fillMaxSize().then(modifier),
    ) {

        composable<HomeDestinations.MainFeed> {
            MainScreen()
        }

        composable<HomeDestinations.Unlocks> {
            UnlocksScreen()
        }

        composable<HomeDestinations.Alerts> {
            AlertScreen()
        }

        composable<HomeDestinations.Profile> {
            ProfileScreen()
        }
    }

    // Keyed on Unit, so collection starts once and stops when this composable leaves;
    // collectLatest drops an unfinished navigation when a newer event arrives.
    LaunchedEffect(Unit) {

        viewModel.events.collectLatest { event ->
            navController.navigateToDestination(event.destination)
        }
    }

    LaunchedEffect(Unit) {

        viewModel.alerts.collectLatest { event ->
            navController.navigateToDestination(event.destination)
        }
    }
}

fun NavController.navigateToDestination(destination: HomeDestinations) {
    navigate(destination) {
        // Pops back to the graph root before navigating, so tab switches never stack entries;
        // single top keeps a reselected tab from being pushed twice.
        popUpTo(graph.id)
        launchSingleTop = true
    }
}
