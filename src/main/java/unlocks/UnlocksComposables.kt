/*
 * Holds fixed Compose content for the unlocks tab.
 */
package unlocks

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles
import theme.AppColors

/**
 * The unlocks tab's fixed content.
 */
object UnlocksComposables {
    /**
     * This is a composable lambda value rather than a function, so it can be passed directly
     * wherever a title slot is expected.
     */
    val topBarTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.bottom_nav_unlocks),
            color = AppColors.topBarTitle,
            style = AlertTextStyles.captionLarge,
        )
    }
}
