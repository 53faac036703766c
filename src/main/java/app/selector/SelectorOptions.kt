/*
 * Holds the highlight's flags and style; SelectorOptionsBox uses width as line thickness and
 * applies alpha over a color that may carry its own alpha.
 */
package app.selector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class SelectorOptions(
    val enabled: Boolean,
    val selectEffectEnabled: Boolean,
    val color: Color,
    val width: Dp,
    val alpha: Float
) {

    /**
     * Defaults stack 0.7 color alpha under 0.5 layer alpha, so lines draw at about 35% black.
     */
    constructor() : this(
        true,
        true,
        Color.Black.copy(alpha = 0.7F),
        0.5.dp,
        0.5F
    )

    companion object {
        // Always turns enabled off, whatever options held, and replaces only selectEffectEnabled.
        fun withSelectEffect(
            options: SelectorOptions,
            selectEffectEnabled: Boolean
        ): SelectorOptions {
            return options.copy(
                enabled = false,
                selectEffectEnabled = selectEffectEnabled
            )
        }
    }
}
