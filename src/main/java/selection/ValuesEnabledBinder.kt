/*
 * Turns the enabled state of every option row in a values field on or off, so no option can be
 * changed while the field is disabled.
 */
package selection

import android.widget.LinearLayout
import databinding.ValuesFieldBinding

class ValuesEnabledBinder(
    private val binding: ValuesFieldBinding
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        val container = binding.valuesContainer
        for (i in 0 until container.getChildCount()) {
            val view = container.getChildAt(i) ?: throw IndexOutOfBoundsException()
            // Only LinearLayout children change; other views in the container keep their own
            // state.
            if (view is LinearLayout) {
                view.isEnabled = enabled
            }
        }
    }
}
