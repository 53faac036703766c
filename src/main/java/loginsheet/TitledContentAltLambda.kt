/*
 * Keeps the arguments of one SectionTitle call so that Compose can run it again with the same
 * modifier and text.
 */
package loginsheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts SectionTitle when its recompose scope is invalidated.
class TitledContentAltLambda(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val text: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Setting bit 0 of changed forces the replayed SectionTitle to recompose rather than skip.
        SectionTitle(updateChangedFlags(changed or 1), default, composer, modifier, text)
    }
}
