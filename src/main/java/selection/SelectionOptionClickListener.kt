/*
 * Handles an option chip tap. It clears the form helper's lastEnabled flag if it was true, stores
 * the chip's checked state on the option, then notifies the holder.
 */
package selection

import android.view.View
import com.google.android.material.chip.Chip
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import form.fields.SelectionItem

class SelectionOptionClickListener(
    private val chip: Chip,
    private val data: SelectionItem,
    private val holder: SelectionFieldViewHolder,
    private val option: SelectionOption
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.run {
            formHelper.run {
                // A null or false lastEnabled is left unchanged.
                if (lastEnabled == true) {
                    lastEnabled = false
                }
            }
            // The option is updated before onOptionToggled runs, so the holder sees the new state
            // already on the option.
            option.selected = chip.isChecked
            onOptionToggled(data, option, chip.isChecked)
        }
    }

}
