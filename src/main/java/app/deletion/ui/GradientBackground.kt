/*
 * Adds a linear gradient background from white to a fixed tint; PackageCard applies it to the
 * selected card.
 */
package app.deletion.ui

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object GradientBackground : (Modifier) -> Modifier {
    override fun invoke(p1: Modifier): Modifier {
        return p1.background(brush = Brush.linearGradient(listOf(Color.White, Color(0xFFFFF4F6))))
    }
}
