/*
 * Empties the field by resetting both the item's live value and the text shown in the edit text.
 */
package selection

import form.fields.InputFieldItem

class ClearTextAction(
    private val viewModel: InputFieldItem,
    private val holder: InputFieldViewHolder,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.valueLiveData.value = ""
        holder.binding.editText.setText("")
    }
}
