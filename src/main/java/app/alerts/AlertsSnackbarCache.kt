/*
 * Holds one cached composable lambda that draws a localized caption in the secondary text colour.
 * `AlertsTopBar` passes this lambda as the top bar's first argument, so the same instance is
 * reused across recompositions instead of being rebuilt.
 */
package app.alerts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.material.Text
import app.res.colorResource
import app.text.rememberedString
import membership.ui.AlertTextStyles
import app.util.stringResource

internal object AlertsSnackbarCache {
    @JvmField
    val snackbarMessageLambda: ComposableLambda =
        composableLambdaInstance(1554910586, false) { composer: Composer, previousSkipping: Int ->
            if (previousSkipping and 0xb == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The string resource is resolved through the current composer, so it follows the
                // active locale. It is then passed through `rememberedString` before display.
                val message = rememberedString(stringResource(R.string.msg_snackbar_alert_action, composer))
                val style = AlertTextStyles.captionLarge
                // Only the text, colour and style are supplied. The large trailing integers are
                // default masks that leave every other `Text` parameter at its default.
                Text(
                    message, null, colorResource(R.color.colorTextSecondary, composer), 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, style,
                    composer, 0, 1572864, 65530
                )
            }
            Unit
        }
}
