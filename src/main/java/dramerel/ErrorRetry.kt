/*
 * Renders a centered column with a no-internet message above a retry button. Clicking the button
 * runs the caller's onRetry callback. The caller's modifier is chained after the built-in full
 * width and 16 dp padding, so it adds to them and cannot remove them.
 */
package dramerel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.R
import membership.ui.AlertTextStyles
import theme.AppColors
import androidx.compose.ui.res.stringResource
import buttons.TextButton
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Spacer

object ErrorRetry {
    @Composable
    fun showRetry(modifier: Modifier = Modifier, onRetry: () -> Unit) {
        // With the default empty Modifier, then(modifier) leaves the full-width, 16 dp padded
        // layout unchanged.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .then(modifier),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The text is always the no_internet resource, whatever the reason the caller shows
            // this block.
            Text(
                text = stringResource(R.string.no_internet),
                color = AppColors.messageText,
                style = AlertTextStyles.labelLarge,
            )

            Spacer(modifier = Modifier.height(10.dp))

            TextButton(
                onClick = onRetry,
                text = stringResource(R.string.retry),
                style = AlertTextStyles.headingSmall,
            )
        }
    }
}
