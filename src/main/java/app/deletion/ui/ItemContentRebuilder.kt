/*
 * Reruns PayNowButton with its saved modifier, label, action and flags when Compose restarts this
 * scope.
 */
package app.deletion.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ItemContentRebuilder(
    val changedFlags: Int,
    val defaultFlags: Int,
    val modifier: Modifier,
    val label: String,
    val onAction: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 is set in the saved flags so the rerun is forced, and the changed argument passed
        // to invoke is ignored.
        PayNowButton(updateChangedFlags(changedFlags or 1), defaultFlags, composer, modifier, label, onAction)
    }
}
