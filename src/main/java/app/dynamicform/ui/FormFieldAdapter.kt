/*
 * Displays dynamic form fields in a RecyclerView and picks a holder for each from its field type.
 * A new list goes to differ, which diffs it in the background and then drives the item updates.
 * Count, view type and bind all read differ.currentList. Section and location holders receive this
 * adapter so they can build holders for nested fields themselves.
 */
package app.dynamicform.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import form.fields.BaseFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType
import selection.DateFieldViewHolder
import selection.InputFieldViewHolder
import selection.LocationFieldViewHolder
import selection.SectionFieldViewHolder
import selection.SelectionFieldViewHolder

class FormFieldAdapter(val callback: AnalyticsTracker) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Rows match by fieldName, so names should be unique within a list; duplicates make the
         * diff pair the wrong rows.
         */
        val differ = AsyncListDiffer(this, FormFieldDiffCallback())

        override fun getItemCount(): Int {
            return differ.currentList.size
        }

        override fun getItemViewType(position: Int): Int {
            // The view type is the enum ordinal, so a field whose type is third in
            // DynamicFieldType gets view type 2. onCreateViewHolder maps it back through values(),
            // so both ends stay consistent even if the constants are reordered.
            return differ.currentList[position].dataModel.fieldType.ordinal
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as FormFieldViewHolder<BaseFormField<out DynamicFormField>, ViewBinding>
            // Top-level fields are bound with a null second element, while nested fields get their
            // parent section.
            holder.bind(differ.currentList[position] to null)
        }

        // Also used by section holders to create the holders of their nested fields.
        override fun onCreateViewHolder(
            parentView: ViewGroup,
            viewType: Int
        ): FormFieldViewHolder<BaseFormField<out DynamicFormField>, ViewBinding> {
            // This is an exhaustive when over the enum, so a new DynamicFieldType constant needs a
            // branch here.
            @Suppress("UNCHECKED_CAST")
            return when (DynamicFieldType.values()[viewType]) {
                DynamicFieldType.RADIO,
                DynamicFieldType.CHECKBOX -> {
                    SelectionFieldViewHolder(parentView, callback)
                }
                DynamicFieldType.INPUT -> {
                    InputFieldViewHolder(parentView, callback)
                }
                DynamicFieldType.DATE -> {
                    DateFieldViewHolder(parentView, callback)
                }
                DynamicFieldType.LOCATION -> {
                    LocationFieldViewHolder(parentView, callback, this)
                }
                DynamicFieldType.INPUT_SECTION -> {
                    SectionFieldViewHolder(parentView, this)
                }
            } as FormFieldViewHolder<BaseFormField<out DynamicFormField>, ViewBinding>
        }

        private class FormFieldDiffCallback : DiffUtil.ItemCallback<BaseFormField<out DynamicFormField>>() {

            override fun areItemsTheSame(
                oldItem: BaseFormField<out DynamicFormField>,
                newItem: BaseFormField<out DynamicFormField>
            ): Boolean {
                return oldItem.dataModel.fieldName == newItem.dataModel.fieldName
            }

            override fun areContentsTheSame(
                oldItem: BaseFormField<out DynamicFormField>,
                newItem: BaseFormField<out DynamicFormField>
            ): Boolean {
                // Only dataModel equality counts, so changes to other BaseFormField state never
                // trigger a rebind.
                return oldItem.dataModel == newItem.dataModel
            }
        }
    }
