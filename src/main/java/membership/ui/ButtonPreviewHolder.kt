package membership.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R

/**
 * Caches a white sign-in label as a RowScope lambda, the slot shape used by Material button
 * content.
 */
object ButtonPreviewHolder {

    /**
     * Since this lives on an object, every access returns the same lambda instance.
     */
    val cachedContent: @Composable RowScope.() -> Unit = { ButtonLabel() }
}

object ButtonLabel {
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(id = R.string.sign_in_button),
            color = Color.White,
            style = AlertTextStyles.bodyMedium
        )
    }
}
