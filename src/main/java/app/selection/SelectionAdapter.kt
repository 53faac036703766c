/*
 * Pages SelectionOption items into checkable rows that all share one SelectionItem. Each row takes
 * a radio-style or checkbox-style indicator from the theme, depending on singleSelect. Its checked
 * state follows the item's selectedOptions. Taps go through SelectionClickListener, which updates
 * that item and may call onSingleSelect.
 */
package app.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.paging.PagingDataAdapter
import databinding.CheckedItemBinding
import form.fields.SelectionItem
import placeholders.FormFieldHolder
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import listeners.ClickListenerWrapper
import lokal.feature.dynamic.content.R

class SelectionAdapter(
        val field: SelectionItem,
        val onSingleSelect: () -> Unit
) : PagingDataAdapter<SelectionOption, SelectionAdapter.SelectionViewHolder>(SelectionOption.DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        val option = getItem(position)
        // getItem returns null for placeholder positions whose page is not loaded yet, and those
        // rows are left unbound.
        option?.let { holder.bind(option) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val view = (LayoutInflater
                .from(parent.context)
                .inflate(R.layout.checked_item, parent, false)
                ?: throw NullPointerException("rootView")) as AppCompatCheckedTextView

        return SelectionViewHolder(CheckedItemBinding(view, view), field, onSingleSelect)
    }

    class SelectionViewHolder(
            binding: CheckedItemBinding,
            val field: SelectionItem,
            val onSingleDataSelect: () -> Unit
    ) : FormFieldHolder<SelectionOption, CheckedItemBinding>(binding) {
        override fun bindData(data: SelectionOption, owner: FormFieldHolder.ViewBindingInflater?) {
            val checkIndicator = TypedValue()
            val checkedView = binding.checkedText
            // Resolves the theme attribute with resolveRefs set to true, so
            // checkIndicator.resourceId holds a drawable id to use as the start drawable.
            checkedView.context.theme.resolveAttribute(
                    if (field.singleSelect) {
                        android.R.attr.listChoiceIndicatorSingle
                    } else {
                        android.R.attr.listChoiceIndicatorMultiple
                    },
                    checkIndicator,
                    true
            )
            checkedView
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            checkIndicator.resourceId,
                            0,
                            0,
                            0
                    )
            checkedView.text = data.title
            // The checked state comes from the shared selectedOptions, matched by id, not from the
            // tap itself, so one toggle can update every visible row.
            field.selectedOptions.observe(owner!!) { options ->
                checkedView.isChecked = options.any { it.id == data.id }
            }

            // The listener gets this holder so it reads the row's checked state and the shared
            // field at tap time.
            checkedView.setOnClickListener(ClickListenerWrapper(SelectionClickListener(this, data), 0))
        }
    }
}
