/*
 * Enables or disables the input layout and its edit text together, so the two never disagree.
 */
package selection

class EnabledStateHandler(
    private val holder: InputFieldViewHolder,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        holder.binding.inputContainer.isEnabled = enabled
        holder.binding.editText.isEnabled = enabled
    }
}
