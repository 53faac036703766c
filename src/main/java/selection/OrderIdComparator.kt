/*
 * Sorts selection options by their orderId, and leaves the comparison of the two ids to
 * DrawableLoader.compareOrder.
 */
package selection

import java.util.Comparator
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import util.DrawableLoader

class OrderIdComparator : Comparator<SelectionOption> {

    override fun compare(left: SelectionOption, right: SelectionOption): Int {
        val leftOrder = left.orderId
        val rightOrder = right.orderId
        return DrawableLoader.compareOrder(leftOrder, rightOrder)
    }
}
