/*
 * Holds one cached composable lambda that draws a localized caption in the secondary text colour.
 * `AlertsTopBar` passes this lambda as the top bar's title, so the same instance is
 * reused across recompositions instead of being rebuilt.
 */
package app.alerts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles

internal object AlertsSnackbarCache {
    @JvmField
    val snackbarMessageLambda: @Composable () -> Unit = {
        // The string resource is resolved in the current composition, so it follows the
        // active locale.
        val message = stringResource(R.string.msg_snackbar_alert_action)
        val style = AlertTextStyles.captionLarge
        // Only the text, colour and style are supplied; every other `Text` parameter keeps its default.
        Text(text = message, color = colorResource(R.color.colorTextSecondary), style = style)
    }
}
