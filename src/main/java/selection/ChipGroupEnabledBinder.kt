/*
 * Turns every Chip in the field's chip group on or off together, so none can be tapped while the
 * field is disabled.
 */
package selection

import bindings.ChipFieldBinding
import com.google.android.material.chip.Chip

class ChipGroupEnabledBinder(
    private val binding: ChipFieldBinding
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        val group = binding.chipGroup
        for (i in 0 until group.getChildCount()) {
            val view = group.getChildAt(i) ?: throw IndexOutOfBoundsException()
            // Children that are not Chips are left alone.
            if (view is Chip) {
                view.isEnabled = enabled
            }
        }
    }
}
