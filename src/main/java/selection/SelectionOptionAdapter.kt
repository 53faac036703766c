/*
 * Rows of a single-choice list of SelectionOption items (RadioButtonBottomSheet): one radio button a
 * row with the option's title. A tap checks that row alone and hands the option and its index to
 * onSelect.
 */
package selection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectionOptionAdapter(
    private val options: List<SelectionOption>,
    private val onSelect: (SelectionOption, Int) -> Unit
) : RecyclerView.Adapter<SelectionOptionAdapter.OptionViewHolder>() {

    /** The checked row, NO_POSITION until a row is tapped. */
    private var checkedPosition = RecyclerView.NO_POSITION

    class OptionViewHolder(val radio: RadioButton) : RecyclerView.ViewHolder(radio)

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.radio_sheet_option, parent, false) as RadioButton)

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.radio.text = options[position].title
        holder.radio.isChecked = position == checkedPosition
        holder.radio.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            checkedPosition = pos
            // Rebinding unchecks the row checked before.
            notifyDataSetChanged()
            onSelect(options[checkedPosition], checkedPosition)
        }
    }
}
