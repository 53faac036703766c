/*
 * Reruns LottieBanner with its saved modifier, caption and flags when Compose restarts the scope,
 * and the Compose compiler forces the rerun.
 */
package app.deletion.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CaptionRebuilder(val changedFlags: Int, val defaultFlags: Int, val modifier: Modifier, val caption: String) {
    @Composable
    operator fun invoke() {
        LottieBanner(modifier, caption)
    }
}
