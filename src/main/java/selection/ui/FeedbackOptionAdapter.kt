/*
 * Shows feedback options as checkboxes and gives each row a FeedbackOptionClickListener when it is
 * bound. The checked state is read from each option's isSelected on every bind, so a row shows the
 * model's state rather than whatever its checkbox held before.
 */
package selection.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.CheckboxItemBinding
import lokal.libraries.common.api.datamodels.FeedbackOption
import selection.FeedbackOptionClickListener
import lokal.feature.matrimony.R

class FeedbackOptionAdapter(val options: List<FeedbackOption>, listener: FeedbackOptionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listener: FeedbackOptionListener = listener

    inner class FeedbackViewHolder(val binding: CheckboxItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface FeedbackOptionListener {
        // Triggers when any option is clicked
        fun onOptionClicked(option: FeedbackOption, optionPosition: Int)
    }

    var selectedCount = 0

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FeedbackViewHolder
        val option = options[position]

        val binding = viewHolder.binding
        binding.checkbox.text = option.title

        val selected = option.isSelected
        // Setting isChecked does not fire a click listener, so this bind reports nothing back.
        binding.checkbox.isChecked = selected

        // A new click listener replaces the old one on each bind, so a recycled checkbox acts on
        // the option it now shows.
        binding.checkbox.setOnClickListener(FeedbackOptionClickListener(1, viewHolder, this, option))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.checkbox_item, parent, false)
        val binding = CheckboxItemBinding.bind(view)
        return FeedbackViewHolder(binding)
    }
}
