/*
 * Holds one content lambda, created once when the object initializes, that draws the Info icon
 * tinted with the secondary text color and a localized description.
 */
package membership.ui

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R

object PreviewContentHolder {

    /**
     * Because this is a property of an object, every access returns the same lambda instance.
     */
    val cachedContent: @Composable () -> Unit = { TintedLabel() }
}

@Composable
fun TintedLabel() {
    val IconDescription = stringResource(R.string.icon_button_content_description)
    Image(
        imageVector = Icons.Default.Info,
        contentDescription = IconDescription,
        colorFilter = ColorFilter.tint(colorResource(id = R.color.text_secondary))
    )
}
