/*
 * Rebuilds the row of selected-option chips under an input field each time the selection changes.
 * It takes the current chips out of the group, sorts the options by orderId, and adds one checked
 * chip per option. Earlier chips are reused before new ones are inflated. Each chip gets a click
 * listener that toggles its option and a close icon with its own listener.
 */
package selection

import android.view.LayoutInflater
import android.view.View
import com.google.android.material.chip.Chip
import lokal.feature.dynamic.content.R
import lokal.feature.dynamic.content.databinding.ChipOptionBinding
import databinding.InputFieldBinding
import form.fields.SelectionItem
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import app.theme.ThemeUtils
import java.util.LinkedList

class SelectedChipsRenderer(
    private val binding: InputFieldBinding,
    private val owner: SelectionFieldViewHolder,
    private val field: SelectionItem
) : (HashSet<SelectionOption>) -> Unit {

    override fun invoke(selection: HashSet<SelectionOption>) {
        val options = selection
        // The existing chips are collected before removeAllViews, so they can be added again
        // without being inflated.
        val existingViews = LinkedList<View>()
        val chipGroup = binding.selectedOptionGroup
        for (i in 0 until chipGroup.getChildCount()) {
            val view = chipGroup.getChildAt(i) ?: throw IndexOutOfBoundsException()
            if (view is Chip) {
                existingViews.add(view)
            }
        }
        val parent = binding.selectedOptionGroup
        // Every child is removed, including any views that are not Chips; only the collected chips
        // come back.
        parent.removeAllViews()
        val inflater = LayoutInflater.from(parent.context)
        val sorted = options.sortedWith(SelectionOrderComparator())
        for (option in sorted) {
            // Reuse previously shown chips before inflating new ones
            val chip = (if (existingViews.isEmpty()) null else existingViews.removeAt(0) as Chip)
                ?: ChipOptionBinding.inflate(inflater, parent, false).root
            chip.text = option.title
            // Because the chip is checked just above, the colour below always resolves
            // colorOnPrimary.
            chip.isChecked = true
            chip.setTextColor(
                ThemeUtils.resolveThemeAttr(
                    chip.context,
                    if (chip.isChecked) R.attr.colorOnPrimary else R.attr.colorOnSurface
                )
            )
            // Kind 0 sends a tap on the chip body to onOptionToggled with this field and option.
            chip.setOnClickListener(ClickActionListener(owner, field, option, 0))
            chip.isCloseIconVisible = true
            chip.setCloseIconResource(R.drawable.ic_chip_close)
            // The close icon also goes through kind 0, so it unselects this chip's option.
            chip.setOnCloseIconClickListener(ClickActionListener(owner, field, option, 0))
            parent.addView(chip)
        }
    }
}
