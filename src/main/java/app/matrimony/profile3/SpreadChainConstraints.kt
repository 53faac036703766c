/*
 * Places the text column 12dp after the referenced icon and stretches it to the parent's end,
 * centred vertically in the parent.
 */
package app.matrimony.profile3

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SpreadChainConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(reference.end, margin = 12.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            // fillToConstraints sets the width to the space between the start and end links, so
            // long values wrap instead of running past the row.
            width = Dimension.fillToConstraints
        }
    }
}
