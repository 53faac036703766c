/*
 * Keeps the arguments of one PlanFeatureItem call so that Compose can run it again with the same
 * modifier and text.
 */
package loginsheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts PlanFeatureItem when its recompose scope is invalidated.
class TitledContentLambda(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val text: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Or-ing 1 into changed sets the force bit, so the replayed call recomposes instead of
        // being skipped.
        PlanFeatureItem(updateChangedFlags(changed or 1), default, composer, modifier, text)
    }
}
