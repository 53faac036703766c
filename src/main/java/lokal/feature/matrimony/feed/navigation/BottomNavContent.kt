/*
 * A composable wrapper that renders DestinationContent for one bottom-nav item, passing the login
 * flag, the badge flag and the view model's self profile. Because badgeState.value is read during
 * composition, changing it recomposes this content.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import navitem.NavItem
import lokal.feature.matrimony.feed.home.HomeViewModel

class BottomNavContent(
    private val navigator: NavItem,
    private val isLoggedIn: Boolean,
    private val homeViewModel: HomeViewModel,
    private val badgeState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        DestinationContent(
            navigator, isLoggedIn, withSpacer = badgeState.value, profile = homeViewModel.selfProfile
        )
    }
}
