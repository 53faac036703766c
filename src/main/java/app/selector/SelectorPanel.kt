/*
 * Draws a selection highlight as two thin horizontal lines filling the given area. A full-size
 * column stacks an upper spacer, a middle band and a lower spacer. Each spacer weighs spacing and
 * the band weighs 1.13, so with spacing 2 the band takes 1.13/5.13, about 22% of the height. Line
 * thickness, color and opacity come from SelectorOptions.
 */
package app.selector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape

// Selection highlight: two lines in a weighted middle band between weighted spacers
@Composable
fun SelectorOptionsBox(
    modifier: Modifier = Modifier,
    selectorOptions: SelectorOptions,
    spacing: Int,
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {

        // spacing must be positive, because Compose rejects a weight of zero or less; the same
        // value weights the lower spacer, keeping the band centred.
        Spacer(
            modifier = Modifier
                .weight(spacing.toFloat())
                .fillMaxWidth(1F)
        )

        // SpaceBetween pins one line to the band's top edge and the other to its bottom, whatever
        // the band's height.
        Column(
            modifier = Modifier
                .weight(1.13F)
                .fillMaxWidth(1F)
            ,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The width value is used here as the line's height.
            Spacer(
                modifier = Modifier
                    .height(selectorOptions.width)
                    .alpha(selectorOptions.alpha)
                    .background(selectorOptions.color, RectangleShape)
                    .fillMaxWidth(1F)
            )
            Spacer(
                modifier = Modifier
                    .height(selectorOptions.width)
                    .alpha(selectorOptions.alpha)
                    .background(selectorOptions.color, RectangleShape)
                    .fillMaxWidth(1F)
            )
        }

        Spacer(
            modifier = Modifier
                .weight(spacing.toFloat())
                .fillMaxWidth(1F)
        )
    }

}
