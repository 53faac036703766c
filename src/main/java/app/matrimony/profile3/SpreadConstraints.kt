/*
 * Lays an element directly under the referenced one, aligned to that reference's start and end.
 */
package app.matrimony.profile3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SpreadConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(reference.start)
            top.linkTo(reference.bottom)
            end.linkTo(reference.end)
            // fillToConstraints gives it exactly the reference's width, so the divider spans the
            // text column and not the icon.
            width = Dimension.fillToConstraints
        }
    }
}
