/*
 * Turns the whole input field on or off together: the text input layout, its edit text and every
 * selected-option Chip.
 */
package selection

import com.google.android.material.chip.Chip
import databinding.InputFieldBinding

class InputEnabledBinder(
    private val binding: InputFieldBinding
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        binding.inputLayout.isEnabled = enabled
        binding.editText.isEnabled = enabled
        val group = binding.selectedOptionGroup
        for (i in 0 until group.getChildCount()) {
            // A null child inside the counted range is treated as an index error.
            val view = group.getChildAt(i) ?: throw IndexOutOfBoundsException()
            // Only Chip children take the new state.
            if (view is Chip) {
                view.isEnabled = enabled
            }
        }
    }
}
