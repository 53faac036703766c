/*
 * Clears a selection field when the Unit event fires, by giving it a new empty set of selected
 * options.
 */
package selection

import form.fields.SelectionItem
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectionSetCallback(
    private val field: SelectionItem
) : (Unit) -> Unit {

    override fun invoke(event: Unit) {
        field.setSelectedOptions(HashSet<SelectionOption>())
    }
}
