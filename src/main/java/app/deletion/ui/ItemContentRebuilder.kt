/*
 * Reruns PayNowButton with its saved modifier, label, action and flags when Compose restarts this
 * scope.
 */
package app.deletion.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ItemContentRebuilder(
    val changedFlags: Int,
    val defaultFlags: Int,
    val modifier: Modifier,
    val label: String,
    val onAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The Compose compiler forces the rerun; the saved flags are not passed on.
        PayNowButton(modifier, onAction, label)
    }
}
