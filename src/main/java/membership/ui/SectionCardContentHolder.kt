/*
 * The card content of SectionLayout (a search step that found nothing): a line telling the user
 * how to go on. Held once, like the other content holders here.
 */
package membership.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R

object SectionCardContentHolder {
    val cachedContent: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.send_log_body_helloo),
            color = colorResource(R.color.text_primary),
            style = AlertTextStyles.bodySmall,
            modifier = Modifier.padding(16.dp)
        )
    }
}
