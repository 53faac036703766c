/*
 * Turns a bottom-navigation tap into an analytics event and a navigation step, as a callable
 * object. invoke first names the tapped destination and the screen the user is leaving. It logs
 * them in the "bottom_nav" section, then navigates to the NavItem's destination and clears the
 * alerts badge when Alerts was tapped.
 */
package lokal.feature.matrimony.feed.navigation

import app.analytics.AnalyticsEventLogger
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import navitem.NavItem
import lokal.libraries.common.analytics.EventType

class BottomNavTapHandler(
    private val isSelected: Boolean,
    private val destination: HomeDestinations,
    private val currentRoute: String,
    private val navController: NavController,
    private val destinationHolder: NavItem,
    private val alertsBadgeState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A tap on the tab already selected does nothing.
        if (!isSelected) {
            // Analytics element name of the tapped destination
            val element = when (destination) {
                HomeDestinations.MainFeed -> "tap_home_icon"
                HomeDestinations.Unlocks -> "tap_unlocks_icon"
                HomeDestinations.Alerts -> "tap_alerts_icon"
                HomeDestinations.Profile -> "tap_my_profile_icon"
            }

            // Checks run top to bottom and the first route match wins; a currentRoute that matches
            // none of the four logs an empty screen name.
            val screenName = when {
                HomeDestinations.isRouteMatched(currentRoute, HomeDestinations.MainFeed) -> "home_screen"
                HomeDestinations.isRouteMatched(currentRoute, HomeDestinations.Unlocks) -> "unlocks_screen"
                HomeDestinations.isRouteMatched(currentRoute, HomeDestinations.Alerts) -> "alerts_screen"
                HomeDestinations.isRouteMatched(currentRoute, HomeDestinations.Profile) -> "profile_screen"
                else -> ""
            }

            // Log the tap in the "bottom_nav" section
            val eventType: EventType = EventType.Tap
            when (eventType) {
                EventType.ScreenView -> AnalyticsEventLogger.logScreenView(element, screenName, null, "bottom_nav")
                EventType.Tap -> AnalyticsEventLogger.logEvent(element, "tap", screenName, "bottom_nav", null)
                EventType.Impression -> AnalyticsEventLogger.logEvent(element, "impression", screenName, "bottom_nav", null)
                else -> Unit
            }

            // Navigate and clear the alerts badge
            val item = destinationHolder
            // This local shadows the constructor's destination, so the Alerts check below must
            // qualify it with this@BottomNavTapHandler to test the tapped HomeDestinations value.
            val destination = item.destination
            navController.navigateToDestination(destination)
            if (this@BottomNavTapHandler.destination is HomeDestinations.Alerts) {
                // Writing this state recomposes every composable that reads it.
                alertsBadgeState.value = false
            }
        }
    }
}
