/*
 * Holds a reusable Compose row content that draws the submit-feedback label in the accent colour
 * on a single line, ellipsized when it overflows.
 */
package app.deletion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles

object TextButtonComposables{
    /**
     * It is typed as a RowScope lambda, so it can be passed directly as the content of a Material3
     * button.
     */
    val textButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.lbl_submit_feedback2),
            color = colorResource(R.color.accent_color),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AlertTextStyles.bodySmall
        )
    }
}
