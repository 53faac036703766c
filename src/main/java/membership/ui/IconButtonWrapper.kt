/*
 * Wraps the Material icon button so that callers pass only a click handler and get the shared
 * cached content.
 */
package membership.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun IconButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        content = PreviewContentHolder.cachedContent
    )
}
