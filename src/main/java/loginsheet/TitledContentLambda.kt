/*
 * Keeps the arguments of one PlanFeatureItem call so that Compose can run it again with the same
 * modifier and text.
 */
package loginsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Restarts PlanFeatureItem when its recompose scope is invalidated.
class TitledContentLambda(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        // The Compose compiler sets the force bit, so the replayed call recomposes instead of
        // being skipped.
        PlanFeatureItem(text, modifier)
    }
}
