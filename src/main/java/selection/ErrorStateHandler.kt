/*
 * Applies a (flag, message) pair to the input layout's error; when the flag is false the layout is
 * left untouched.
 */
package selection

class ErrorStateHandler(
    private val holder: InputFieldViewHolder,
) : (Pair<Boolean, String?>) -> Unit {
    override fun invoke(data: Pair<Boolean, String?>) {
        if (data.first) {
            // A null message turns the error slot off as well as clearing its text.
            holder.binding.inputContainer.isErrorEnabled = data.second != null
            holder.binding.inputContainer.error = data.second
        }
    }
}
