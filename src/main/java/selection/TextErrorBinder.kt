/*
 * Puts the error message under a chip field when the error flag is set, and hides the label when
 * the message is null.
 */
package selection

import android.view.View
import app.misc.Pair2
import bindings.ChipFieldBinding

class TextErrorBinder(
    private val binding: ChipFieldBinding
) : (Pair2<Boolean, String?>) -> Unit {

    override fun invoke(data: Pair2<Boolean, String?>) {
        val (hasError, message) = data.first to data.second
        // When the flag is false, the existing label text and visibility are left as they are.
        if (hasError) {
            binding.errorText.text = message
            binding.errorText.visibility = if (message != null) View.VISIBLE else View.GONE
        }
    }
}
