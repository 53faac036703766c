package membership.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R

/**
 * Caches a white connect label as a RowScope lambda, matching Material button content, so every
 * access returns one shared instance.
 */
object SecondaryButtonPreviewHolder {

    val cachedContent: @Composable RowScope.() -> Unit = { SecondaryButtonLabel() }
}

/**
 * Same style as ButtonLabel, with a different string resource.
 */
object SecondaryButtonLabel {
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(id = R.string.connect_button),
            color = Color.White,
            style = AlertTextStyles.bodyMedium
        )
    }
}
