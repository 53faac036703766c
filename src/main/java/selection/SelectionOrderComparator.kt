/*
 * Compares two selection options by orderId through DrawableLoader.compareOrder.
 * SelectedChipsRenderer uses it to order the chips it shows.
 */
package selection

import java.util.Comparator
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import util.DrawableLoader

class SelectionOrderComparator : Comparator<SelectionOption> {

    override fun compare(left: SelectionOption, right: SelectionOption): Int {
        val leftOrder = left.orderId
        val rightOrder = right.orderId
        return DrawableLoader.compareOrder(leftOrder, rightOrder)
    }
}
