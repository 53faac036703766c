/*
 * Lays out the home screen as a Material 3 scaffold whose top bar, bottom bar and content host
 * share one navigation controller. The top bar is chosen from the current route, so any navigation
 * through that controller also changes the top bar.
 */
package app.feed.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import lokal.feature.matrimony.feed.navigation.BottomNavBar
import lokal.feature.matrimony.feed.navigation.HomeNavHost

object HomeFeedScaffold {

    @JvmStatic
    @Composable
    fun renderScaffold() {
        // Remembered so the same controller survives recomposition; a new one on each call would
        // lose the back stack.
        val navigator = rememberNavController()
        val background = Color.White

        Scaffold(
            topBar = {
                HomeTabContent.renderTab(navigator)
            },
            bottomBar = { BottomNavBar(navController = navigator) },
            containerColor = background,
            content = { padding: PaddingValues ->
                HomeNavHost(
                    navController = navigator,
                    modifier = Modifier.padding(padding)
                )
            }
        )
    }
}
