/*
 * Shows a validation message on the input layout when the error flag is set.
 */
package selection

import app.misc.Pair2
import databinding.InputFieldBinding

class InputLayoutErrorBinder(
    private val binding: InputFieldBinding
) : (Pair2<Boolean, String?>) -> Unit {

    override fun invoke(data: Pair2<Boolean, String?>) {
        val (hasError, message) = data.first to data.second
        // A null message turns error display off. A false flag leaves the layout's current error
        // state unchanged.
        if (hasError) {
            binding.inputLayout.setErrorEnabled(message != null)
            binding.inputLayout.setError(message)
        }
    }
}
