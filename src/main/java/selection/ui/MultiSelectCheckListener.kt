/*
 * Keeps the adapter's selectedCount in step with checkbox changes and forwards each change with
 * the holder's position. The count never drops below 0: unchecking at 0 leaves it at 0.
 */
package selection.ui

import android.widget.CompoundButton

class MultiSelectCheckListener(private val adapter: MultiSelectAdapter, private val holder: MultiSelectAdapter.MultiSelectViewHolder) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        adapter.selectedCount = when {
            isChecked -> if (adapter.selectedCount + 1 < 0) 0 else adapter.selectedCount + 1
            else -> if (adapter.selectedCount - 1 < 0) 0 else adapter.selectedCount - 1
        }
        adapter.onItemCheckListener(holder.adapterPosition, isChecked, adapter.selectedCount != 0)
    }
}
