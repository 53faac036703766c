/*
 * Shows or hides the error label of a values field from a pair of error flag and message, each
 * time the field's error state is emitted.
 */
package selection

import android.view.View
import databinding.ValuesFieldBinding

class ErrorTextBinder(
    private val binding: ValuesFieldBinding
) : (Pair<Boolean?, String?>) -> Unit {

    override fun invoke(data: Pair<Boolean?, String?>) {
        val (hasError, message) = data.first to data.second
        // A false flag changes nothing, so the previous text and visibility stay; a null message
        // hides the label.
        if (hasError == true) {
            binding.errorText.text = message
            binding.errorText.visibility = if (message != null) View.VISIBLE else View.GONE
        }
    }
}
