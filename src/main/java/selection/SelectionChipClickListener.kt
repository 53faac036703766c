/*
 * Forwards a tap on a chip's close icon to the holder's onOptionToggled as a removal of the bound
 * item's option. The icon is shown only while the chip is checked, and tapping it does not uncheck
 * the chip.
 */
package selection

import android.view.View
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import form.fields.SelectionItem

class SelectionChipClickListener(
    private val data: SelectionItem,
    private val holder: SelectionFieldViewHolder,
    private val option: SelectionOption,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.onOptionToggled(data, option, false)
    }

}
