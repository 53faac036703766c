/*
 * Reruns LottieBanner with its saved modifier, caption and flags when Compose restarts the scope,
 * and forces the rerun by setting bit 1.
 */
package app.deletion.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class CaptionRebuilder(val changedFlags: Int, val defaultFlags: Int, val modifier: Modifier, val caption: String) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        LottieBanner(updateChangedFlags(changedFlags or 1), defaultFlags, composer, modifier, caption)
    }
}
