/*
 * Turns every checked-text option in the content container on or off, so a disabled field cannot
 * be ticked.
 */
package selection

import androidx.appcompat.widget.AppCompatCheckedTextView
import bindings.ContentFieldBinding

class CheckedItemsEnabledBinder(
    private val binding: ContentFieldBinding
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        val container = binding.llContent
        for (i in 0 until container.getChildCount()) {
            val view = container.getChildAt(i) ?: throw IndexOutOfBoundsException()
            // Only AppCompatCheckedTextView children change; other children keep their state.
            if (view is AppCompatCheckedTextView) {
                view.isEnabled = enabled
            }
        }
    }
}
