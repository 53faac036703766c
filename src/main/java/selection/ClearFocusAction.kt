/*
 * Drops focus from the field's edit text; the Unit argument is ignored.
 */
package selection

class ClearFocusAction(
    private val holder: InputFieldViewHolder,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        holder.binding.editText.clearFocus()
    }
}
