/*
 * Shows a validation message on the input layout when the error flag is set.
 */
package selection

import databinding.InputFieldBinding

class InputLayoutErrorBinder(
    private val binding: InputFieldBinding
) : (Pair<Boolean?, String?>) -> Unit {

    override fun invoke(data: Pair<Boolean?, String?>) {
        val (hasError, message) = data.first to data.second
        // A null message turns error display off. A false flag leaves the layout's current error
        // state unchanged.
        if (hasError == true) {
            binding.inputLayout.setErrorEnabled(message != null)
            binding.inputLayout.setError(message)
        }
    }
}
