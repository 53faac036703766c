/*
 * Sorts selection options by their orderId, and leaves the comparison of the two ids to
 * compareValues (a null orderId first).
 */
package selection

import java.util.Comparator
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class OrderIdComparator : Comparator<SelectionOption> {

    override fun compare(left: SelectionOption, right: SelectionOption): Int {
        val leftOrder = left.orderId
        val rightOrder = right.orderId
        return compareValues(leftOrder, rightOrder)
    }
}
