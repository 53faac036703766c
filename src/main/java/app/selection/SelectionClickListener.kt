/*
 * Handles a tap on one selection option by flipping the row's current checked state and writing it
 * to the shared SelectionItem; single-select lists then also fire the holder's callback.
 */
package app.selection

import android.view.View
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectionClickListener(
        val viewHolder: SelectionAdapter.SelectionViewHolder,
        val option: SelectionOption
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val selected = !viewHolder.binding.checkedText.isChecked
        val state = viewHolder.field
        // In single-select mode a checked option is not unchecked by tapping it again.
        if (!state.singleSelect || selected) {
            state.toggleOption(option, selected)
        }
        // Runs after every tap in single-select mode, including a tap on the option that is
        // already checked.
        if (state.singleSelect) {
            viewHolder.onSingleDataSelect()
        }
    }
}
