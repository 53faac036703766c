/*
 * Compares selection options by orderId and leaves the ordering rule to
 * compareValues (a null orderId first), like the other option comparators.
 */
package selection

import java.util.Comparator
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class OptionOrderComparator : Comparator<SelectionOption> {

    override fun compare(left: SelectionOption, right: SelectionOption): Int {
        val leftOrder = left.orderId
        val rightOrder = right.orderId
        return compareValues(leftOrder, rightOrder)
    }
}
