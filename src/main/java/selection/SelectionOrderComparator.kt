/*
 * Compares two selection options by orderId through compareValues (a null orderId first).
 * SelectedChipsRenderer uses it to order the chips it shows.
 */
package selection

import java.util.Comparator
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectionOrderComparator : Comparator<SelectionOption> {

    override fun compare(left: SelectionOption, right: SelectionOption): Int {
        val leftOrder = left.orderId
        val rightOrder = right.orderId
        return compareValues(leftOrder, rightOrder)
    }
}
