/*
 * Gives the main feed top bar its title as a composable lambda, built once with the object and
 * reused by every caller.
 */
package feed.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles

/**
 * The main feed top bar's fixed content.
 */
object MainFeedScreenLambdas {
    /**
     * Text colour is fixed black.
     */
    val title: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.home_feed_toolbar_title),
            color = Color.Black,
            style = AlertTextStyles.captionLarge,
        )
    }
}
