/*
 * Makes a whole card behave as one radio option. Checking it updates three things together: the
 * inner radio button's state, the container's selected state, and the label typeface (bold when
 * checked, normal otherwise). isChecked reads back only the inner button.
 */
package lokal.feature.matrimony.ui.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.FrameLayout
import databinding.MatrimonyGenderRadioButtonBinding

class MatrimonyGenderRadioButton(context: Context, set: AttributeSet?) :
        FrameLayout(context, set, 0, 0), Checkable {


    /**
     * With attachToRoot set to true, the inflated views become children of this frame.
     */
    val binding: MatrimonyGenderRadioButtonBinding =
        MatrimonyGenderRadioButtonBinding.inflate(
                LayoutInflater.from(context), this, true
        )

    override fun isChecked(): Boolean {
        return binding.radioButton.isChecked
    }

    override fun setChecked(isChecked: Boolean) {
        binding.radioButton.isChecked = isChecked
        binding.container.isSelected = isChecked
        binding.radioButton.setTypeface(null, if (isChecked) Typeface.BOLD else Typeface.NORMAL)
    }

    // Radio semantics: toggling only ever selects, it never clears the selection.
    override fun toggle() {
        if (!isChecked) {
            // This branch only runs when the button is unchecked, so this always sets true, and it
            // goes through setChecked so the container and typeface follow.
            isChecked = !isChecked
        }
    }

}
