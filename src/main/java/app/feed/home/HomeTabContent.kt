package app.feed.home

import app.alerts.AlertsScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import feed.ui.MainFeedScreen
import lokal.feature.matrimony.feed.navigation.HomeDestinations
import app.profile.compose.ProfileScreen
import unlocks.UnlocksDivider

/**
 * Picks the top-bar content for the home scaffold from the route of the entry on top of the
 * controller's back stack. Each of the four home destinations maps to one composable, and an
 * unmatched or missing route renders nothing.
 */
object HomeTabContent {
    
    @JvmStatic
    @Composable
    fun renderTab(navController: NavController) {
        // Collecting the back-stack flow as state recomposes this function after each navigation
        // change; the initial null means no destination, and so no top bar, until the first entry
        // arrives.
        val navBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
        val currentDestination = navBackStackEntry?.destination

        // Branches are tested in order, so if isRouteMatched accepted one route for several
        // destinations, the first listed would win; with no match the when does nothing.
        when {
            HomeDestinations.isRouteMatched(
                currentDestination?.route,
                HomeDestinations.MainFeed
            ) -> {
                MainFeedScreen()
            }
            
            HomeDestinations.isRouteMatched(
                currentDestination?.route,
                HomeDestinations.Unlocks
            ) -> {
                UnlocksDivider()
            }
            
            HomeDestinations.isRouteMatched(
                currentDestination?.route,
                HomeDestinations.Alerts
            ) -> {
                AlertsScreen.AlertsTopBar()
            }
            
            HomeDestinations.isRouteMatched(
                currentDestination?.route,
                HomeDestinations.Profile
            ) -> {
                ProfileScreen()
            }
        }
    }
}
