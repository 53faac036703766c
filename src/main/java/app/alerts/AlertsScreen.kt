/*
 * Draws the alerts top bar. Its title is the one cached composable lambda of
 * AlertsSnackbarCache, so the same instance is reused across recompositions.
 */
package app.alerts

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import theme.AppColors

internal object AlertsScreen {

    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun AlertsTopBar() {
        // The container and scrolled-container colours both come from the shared palette, so
        // the bar keeps the same palette whether or not content scrolls under it.
        val colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppColors.topBarBackground,
            scrolledContainerColor = AppColors.topBarBackground,
        )
        TopAppBar(title = AlertsSnackbarCache.snackbarMessageLambda, colors = colors)
    }
}
