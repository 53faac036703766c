/*
 * Puts the error message under a chip field when the error flag is set, and hides the label when
 * the message is null.
 */
package selection

import android.view.View
import bindings.ChipFieldBinding

class TextErrorBinder(
    private val binding: ChipFieldBinding
) : (Pair<Boolean?, String?>) -> Unit {

    override fun invoke(data: Pair<Boolean?, String?>) {
        val (hasError, message) = data.first to data.second
        // When the flag is false, the existing label text and visibility are left as they are.
        if (hasError == true) {
            binding.errorText.text = message
            binding.errorText.visibility = if (message != null) View.VISIBLE else View.GONE
        }
    }
}
