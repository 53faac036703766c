/*
 * Handles a click on either a form selection option or a feedback option, picking the case by an
 * integer type and casting three untyped arguments to match. For a form option, it asks the
 * selection view holder to toggle the option, passing the inverse of its current membership in the
 * selected set. For a feedback option at a position that isValidIndex accepts, it sets the row's
 * selected flag to the inverse of the passed option's flag and refreshes that row. It then moves
 * the adapter's selected count by one and reports the option and the new count to the adapter's
 * listener.
 */
package selection

import android.view.View
import form.fields.SelectionItem
import lokal.libraries.common.api.datamodels.FeedbackOption
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.utils.isValidIndex
import selection.ui.FeedbackOptionAdapter

// type 0 toggles a form selection option, any other type toggles a feedback option
class FeedbackOptionClickListener(
    private val type: Int,
    private val holderOrData: Any?,
    private val optionOrAdapter: Any?,
    private val adapterOrOption: Any?,
) : View.OnClickListener {
    override fun onClick(parentView: View) {
        when (type) {
            0 -> {
                val data = holderOrData as SelectionItem
                val option = optionOrAdapter as SelectionOption
                val selectionAdapter = adapterOrOption as SelectionFieldViewHolder
                val selected = data.selectedOptions.value
                // A null selected set counts as empty, so the option is then reported as newly
                // selected.
                selectionAdapter.onOptionToggled(data, option, !(selected ?: emptySet()).contains(option))
            }
            else -> {
                val v = holderOrData as FeedbackOptionAdapter.FeedbackViewHolder
                val adapter = optionOrAdapter as FeedbackOptionAdapter
                val tab = adapterOrOption as FeedbackOption
                val position = v.adapterPosition
                if (isValidIndex(adapter.options, position)) {
                    if (tab.isSelected) {
                        if (isValidIndex(adapter.options, position)) {
                            adapter.options[position].isSelected = false
                            adapter.notifyItemChanged(position)
                        }
                        adapter.selectedCount--
                    } else {
                        if (isValidIndex(adapter.options, position)) {
                            adapter.options[position].isSelected = true
                            adapter.notifyItemChanged(position)
                        }
                        adapter.selectedCount++
                    }
                    adapter.listener?.onOptionClicked(tab, adapter.selectedCount)
                }
            }
        }
    }
}
