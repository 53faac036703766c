/*
 * Reruns ImageBanner with its saved modifier, label and flags when Compose restarts the scope, and
 * forces the rerun by setting bit 1.
 */
package app.deletion.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class LabelRebuilder(val changedFlags: Int, val defaultFlags: Int, val modifier: Modifier, val label: String) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        ImageBanner(updateChangedFlags(changedFlags or 1), defaultFlags, composer, modifier, label)
    }
}
