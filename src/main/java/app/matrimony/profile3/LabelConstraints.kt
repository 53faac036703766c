/*
 * Pins the icon badge to the row's start and centres it vertically between the parent's top and
 * bottom.
 */
package app.matrimony.profile3

import androidx.constraintlayout.compose.ConstrainScope

object LabelConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
