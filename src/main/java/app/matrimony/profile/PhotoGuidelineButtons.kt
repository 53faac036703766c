/*
 * Provides two composable lambdas for a button row. Each shows an IconLabel whose text and icon
 * come from Android resources by numeric id, styled with bodyMedium.
 */
package app.matrimony.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import buttons.IconLabel
import membership.ui.AlertTextStyles

object PhotoGuidelineButtons {
    val firstButtonContent: @Composable RowScope.() -> Unit = {
        IconLabel(
            text = stringResource(2132017462),
            style = AlertTextStyles.bodyMedium,
            icon = 2131231403
        )
    }

    /**
     * Same layout as the first, with different resource ids.
     */
    val secondButtonContent: @Composable RowScope.() -> Unit = {
        IconLabel(
            text = stringResource(2132017416),
            style = AlertTextStyles.bodyMedium,
            icon = 2131231180
        )
    }
}
