/*
 * Models moves between home destinations. Each case carries its target destination and a refresh
 * flag, and most also record an origin in from.
 */
package home

import lokal.feature.matrimony.feed.navigation.HomeDestinations

sealed class HomeNavigation(
    open val shouldRefresh: Boolean = true,
    open val destination: HomeDestinations
) {
    sealed class DestinationNavigation(override val destination: HomeDestinations) :
        HomeNavigation(destination = destination) {
        /**
         * Targets MainFeed from any destination. shouldRefresh defaults to true and overrides the
         * parent's value.
         */
        data class MainFeed(val from: HomeDestinations, override val shouldRefresh: Boolean = true) :
            DestinationNavigation(HomeDestinations.MainFeed)

        /**
         * Alerts is reachable only from MainFeed, because from is typed to that destination.
         */
        data class Alerts(val from: HomeDestinations.MainFeed, override val shouldRefresh: Boolean = true) :
            DestinationNavigation(
                HomeDestinations.Alerts
            )
    }

    sealed class MainFeedDestination(override val destination: HomeDestinations.MainFeed) :
        HomeNavigation(destination = destination) {
        /**
         * Returns to MainFeed, typed to come only from Alerts, and keeps the parent's default
         * refresh of true.
         */
        data class MainFeed(val from: HomeDestinations.Alerts) :
            MainFeedDestination(HomeDestinations.MainFeed)
    }
}
