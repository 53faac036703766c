/*
 * Compares selection options by orderId and leaves the ordering rule to
 * DrawableLoader.compareOrder, like the other option comparators.
 */
package selection

import java.util.Comparator
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import util.DrawableLoader

class OptionOrderComparator : Comparator<SelectionOption> {

    override fun compare(left: SelectionOption, right: SelectionOption): Int {
        val leftOrder = left.orderId
        val rightOrder = right.orderId
        return DrawableLoader.compareOrder(leftOrder, rightOrder)
    }
}
