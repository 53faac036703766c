/*
 * Keeps the arguments of one SectionTitle call so that Compose can run it again with the same
 * modifier and text.
 */
package loginsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Restarts SectionTitle when its recompose scope is invalidated.
class TitledContentAltLambda(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        // The Compose compiler forces the replayed SectionTitle to recompose rather than skip.
        SectionTitle(text, modifier)
    }
}
