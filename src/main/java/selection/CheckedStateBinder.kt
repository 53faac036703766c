/*
 * Sets the checked style of each checked text view in a field, based on the current selection.
 */
package selection

import androidx.appcompat.widget.AppCompatCheckedTextView
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class CheckedStateBinder(
    private val checkedViews: Map<Int?, AppCompatCheckedTextView>?,
    private val owner: SelectionFieldViewHolder
) : (HashSet<SelectionOption>) -> Unit {

    override fun invoke(selection: HashSet<SelectionOption>) {
        // A null map does nothing. A view is checked only when some selected option has its id;
        // for example, view id 4 with selection {2, 4} is checked.
        checkedViews?.forEach { (optionId, view) ->
            val isChecked = selection.any { it.id == optionId }
            SelectionFieldViewHolder.applyCheckedStyle(view, isChecked)
        }
    }
}
