/*
 * Handles a new option selection for a chip field. It passes a chosen qualification on to the
 * form's qualification state, then restyles each chip as checked or unchecked.
 */
package selection

import com.google.android.material.chip.Chip
import form.fields.SelectionItem
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class ChipSelectionBinder(
    private val binding: SelectionItem,
    private val owner: SelectionFieldViewHolder,
    private val chipsById: Map<Int?, Chip>?
) : (HashSet<SelectionOption>) -> Unit {

    override fun invoke(selection: HashSet<SelectionOption>) {
        val selectedId = selection.firstOrNull()?.id
        // Only one element of the set is read, and it counts only if its selected flag is true; an
        // empty set gives false.
        val hasSelection = selection.firstOrNull()?.let { it.selected } ?: false
        // Ids 71 and 68 are excluded, so selecting either of them does not reach
        // selectQualification.
        if (hasSelection && binding.dataModel.fieldName == "qualification" && selectedId != 71 && selectedId != 68) {
            owner.formHelper.visibleState.value = selectedId
        }
        // A null map skips the restyling. A chip is checked when any option in the selection has
        // the chip's id, for example id 5 with selection {3, 5}.
        chipsById?.forEach { (id, chip) ->
            val isChecked = selection.any { it.id == id }
            SelectionFieldViewHolder.applyCheckedStyle(chip, isChecked)
        }
    }
}
