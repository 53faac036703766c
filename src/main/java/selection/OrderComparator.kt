/*
 * Orders selection options by orderId using compareValues, so options with a null orderId sort
 * first.
 */
package selection

import java.util.Comparator
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class OrderComparator<T> : Comparator<SelectionOption> {
    override fun compare(o1: SelectionOption, o2: SelectionOption) =
        compareValues(o1.orderId, o2.orderId)
}
