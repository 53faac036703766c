/*
 * Shows a list of MultiSelectModel items as checkboxes and reports each check change through
 * onItemCheckListener. The items list is filled from outside, and every bind copies the model's
 * title and isSelected onto the row. selectedCount is kept by MultiSelectCheckListener, which also
 * calls onItemCheckListener with the position, the new state and whether any box is checked.
 */
package selection.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.CheckboxItemBinding
import lokal.feature.matrimony.R
import utils.HashCodeUtils
import lokal.libraries.common.ui.adapter.MultiSelectModel
import java.util.Locale

class MultiSelectAdapter(val onItemCheckListener: (Int, Boolean, Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedCount = 0
    val items: ArrayList<MultiSelectModel> = ArrayList()

    inner class MultiSelectViewHolder(val binding: CheckboxItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is attached per holder and detached while a bind sets isChecked, so
            // binding does not change selectedCount.
            binding.checkbox.setOnCheckedChangeListener(MultiSelectCheckListener(this@MultiSelectAdapter, this))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MultiSelectViewHolder
        val model = items[position]

        val binding = viewHolder.binding
        // Only the first character is upper-cased, so "red car" shows as "Red car"; a null title
        // leaves the checkbox text null.
        binding.checkbox.text = model.title?.replaceFirstChar { it.uppercase(Locale.ROOT) }
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = model.isSelected
        binding.checkbox.setOnCheckedChangeListener(MultiSelectCheckListener(this@MultiSelectAdapter, viewHolder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MultiSelectViewHolder(CheckboxItemBinding.bind(HashCodeUtils.inflate(parent, R.layout.checkbox_item, parent, false)))
    }
}
