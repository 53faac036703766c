/*
 * Base holder for section fields that draw their child fields inline in a LinearLayout instead of
 * as RecyclerView rows. Each child gets a 10dp spacer and then a holder built by the shared
 * FormFieldAdapter and bound with this section as its parent. FieldAttachStateListener then drives
 * each child's visibility while the child is attached.
 */
package app.dynamicform.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.viewbinding.ViewBinding
import form.fields.BaseFormField
import form.fields.BaseSectionField
import lokal.feature.matrimony.R
import placeholders.FormFieldHolder.ViewBindingInflater
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

abstract class SectionViewHolder<DATA : BaseSectionField<out DynamicFormField>, BINDING : ViewBinding>(
        viewGroup: ViewGroup,
        bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> BINDING,
        val adapter: FormFieldAdapter
    ) : FormFieldViewHolder<DATA, BINDING>(viewGroup, bindingInflater)  {

        /**
         * This is called many times per bind, so it must return the same layout each time.
         */
        abstract fun container(): LinearLayout

        override fun bindData(data: Pair<out DATA, BaseFormField<out DynamicFormField>?>, viewBinding: ViewBindingInflater?) {
            super.bindData(data, viewBinding)
            @Suppress("UNCHECKED_CAST")
            val section = data.first as BaseSectionField<DynamicFormField>
            // Clearing first stops a rebind from stacking a second copy of every child.
            container().removeAllViews()
            section.fields.forEach {
                val spaceLayout = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    container().resources.getDimensionPixelSize(R.dimen.dimen_10dp)
                )
                val space = Space(container().context).apply {
                    layoutParams = spaceLayout
                }
                container().addView(space)
                // This reuses the adapter's mapping from ordinal to holder, so nested fields get
                // the same holder types as top-level rows.
                val viewHolder = adapter.onCreateViewHolder(container(), it.dataModel.fieldType.ordinal)
                container().addView(viewHolder.itemView)
                viewHolder.bind(it to section)
                viewHolder.itemView.addOnAttachStateChangeListener(FieldAttachStateListener(it, viewBinding, space, viewHolder))
            }
        }
    }
