package navitem

import lokal.feature.matrimony.feed.navigation.HomeDestinations

/**
 * One item of the home bottom bar: the tab it opens, its label and its two icons.
 */
data class NavItem(
    val destination: HomeDestinations,
    val label: String,
    val selectedIcon: Int,
    val unselectedIcon: Int,
)
