/*
 * The lines that mark the selected row of the wheel date picker: the selector box with the
 * picker's default options, its band as high as one of rowCount rows.
 */
package highlight

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.selector.SelectorOptions
import app.selector.SelectorOptionsBox

@Composable
fun SelectedItemHighlight(darkModeSupported: Boolean, rowCount: Int) {
    val options = SelectorOptions()
    SelectorOptionsBox(
        selectorOptions = if (darkModeSupported && isSystemInDarkTheme()) options.copy(color = Color.White.copy(alpha = 0.7f)) else options,
        spacing = (rowCount - 1).coerceAtLeast(1)
    )
}
