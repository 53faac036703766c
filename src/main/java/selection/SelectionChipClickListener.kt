/*
 * Forwards a chip tap to the holder's onOptionToggled. It passes the bound item, the option and
 * the chip's checked state, read when the click is handled.
 */
package selection

import android.view.View
import com.google.android.material.chip.Chip
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import form.fields.SelectionItem

class SelectionChipClickListener(
    private val chip: Chip,
    private val data: SelectionItem,
    private val holder: SelectionFieldViewHolder,
    private val option: SelectionOption,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.onOptionToggled(data, option, chip.isChecked)
    }

}
