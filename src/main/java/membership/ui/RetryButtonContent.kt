/*
 * Composable icon button whose click runs the retry callback, with its content supplied by
 * PreviewSectionHolder.
 */
package membership.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class RetryButtonContent(private val onRetry: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() = IconButton(onClick = { onRetry() }, content = PreviewSectionHolder.secondaryContent)
}
