/*
 * Reruns ImageBanner with its saved modifier, label and flags when Compose restarts the scope, and
 * the Compose compiler forces the rerun.
 */
package app.deletion.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class LabelRebuilder(val changedFlags: Int, val defaultFlags: Int, val modifier: Modifier, val label: String) {
    @Composable
    operator fun invoke() {
        ImageBanner(modifier, label)
    }
}
