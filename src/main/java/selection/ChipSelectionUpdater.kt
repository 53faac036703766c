/*
 * Observer for the card render style: it marks each option card selected and bolds its title when
 * the selected set contains an option with the same id.
 */
package selection

import android.graphics.Typeface
import lokal.feature.dynamic.content.databinding.ImageOptionBinding
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class ChipSelectionUpdater(
    private val optionViews: Map<Int?, ImageOptionBinding>?,
    private val owner: SelectionFieldViewHolder
) : Function1<HashSet<SelectionOption>?, Unit> {

    override fun invoke(selected: HashSet<SelectionOption>?) {
        optionViews?.forEach { (id, viewBinding) ->
            val selectedOption = selected!!.find { it.id == id }
            val checked = selectedOption != null
            viewBinding.root.isSelected = checked
            viewBinding.text.setTypeface(null, if (checked) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
