/*
 * Shows the unlock message string, passed through LiveDataCombiner.formatMessage, as large caption
 * text in the Neutral5 colour.
 */
package unlocks

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.helpers2.LiveDataCombiner
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles

@Composable
fun MessageContent() {
    val message = LiveDataCombiner.formatMessage(stringResource(R.string.male_unlock_msg))
    Text(
        text = message,
        color = colorResource(R.color.Neutral5),
        style = AlertTextStyles.captionLarge,
    )
}
