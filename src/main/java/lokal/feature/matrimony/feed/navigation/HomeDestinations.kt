/*
 * Defines the four home tab destinations as serializable singleton objects used as type-safe
 * navigation routes, plus a helper that tells whether a route string belongs to one of them.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
sealed class HomeDestinations {

    @Serializable
    @Keep
    data object MainFeed : HomeDestinations()

    @Serializable
    @Keep
    data object Unlocks : HomeDestinations()

    @Serializable
    @Keep
    data object Alerts : HomeDestinations()

    @Serializable
    @Keep
    data object Profile : HomeDestinations()

    @Keep
    companion object {

        @Keep
        fun isRouteMatched(route: String?, destination: HomeDestinations): Boolean {

            val subRouteName = destination::class.simpleName

            // Matches by substring on the class simple name, so a route containing "Alerts"
            // matches Alerts; a null route or a missing simple name yields false.
            return subRouteName != null && true == route?.contains(subRouteName)
        }
    }
}
