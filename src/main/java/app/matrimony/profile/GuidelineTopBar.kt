/*
 * Supplies title and back-icon slots as composable lambdas. The title string passes through
 * String.format before display; title text and icon each take a separate color resource.
 */
package app.matrimony.profile

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import membership.ui.AlertTextStyles

// Top bar content for the guideline screen
object GuidelineTopBar {
    /**
     * Resources are looked up when the lambda runs, so they follow the current configuration.
     */
    val titleContent: @Composable () -> Unit = {
        Text(
            text = String.format(stringResource(2132019191)),
            color = colorResource(2131100918),
            style = AlertTextStyles.headingMedium
        )
    }

    val backIconContent: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = colorResource(2131100913)
        )
    }
}
