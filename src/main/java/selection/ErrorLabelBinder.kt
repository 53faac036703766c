/*
 * Shows the error message under a content field when the error flag is set, and hides the label
 * when the message is null.
 */
package selection

import android.view.View
import bindings.ContentFieldBinding

class ErrorLabelBinder(
    private val binding: ContentFieldBinding
) : (Pair<Boolean?, String?>) -> Unit {

    override fun invoke(data: Pair<Boolean?, String?>) {
        val (hasError, message) = data.first to data.second
        // A false flag leaves the label's text and visibility as they were.
        if (hasError == true) {
            binding.errorText.text = message
            binding.errorText.visibility = if (message != null) View.VISIBLE else View.GONE
        }
    }
}
