/*
 * Writes the first selected option's title into the input field's edit text and saves the form
 * draft whenever something is selected.
 */
package selection

import databinding.InputFieldBinding
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectedTextBinder(
    private val binding: InputFieldBinding,
    private val owner: SelectionFieldViewHolder
) : (HashSet<SelectionOption>) -> Unit {

    override fun invoke(selection: HashSet<SelectionOption>) {
        val label = selection.firstOrNull()?.title
        binding.editText.setText(label)
        // An empty set clears the text, because the title is null, and skips saveDraft.
        if (selection.isNotEmpty()) {
            owner.formHelper.saveDraft()
        }
    }
}
