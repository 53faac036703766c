/*
 * Holds a form section made of a title and a container, which the base section holder reaches
 * through getTextView and getContainer to place child fields. On bind, a section whose model
 * reports itself as a sub-section gets a different title text appearance, text colour and top
 * margin. Other sections keep the styling from the inflated layout.
 */
package selection

import android.view.ViewGroup
import android.widget.LinearLayout
import app.dynamicform.ui.FormFieldAdapter
import app.dynamicform.ui.SectionViewHolder
import placeholders.FormFieldHolder.ViewBindingInflater
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import form.fields.BaseFormField
import form.fields.InputSectionItem
import lokal.feature.dynamic.content.databinding.DynamicFormInputSectionFieldBinding
import lokal.libraries.design.views.LokalTextView

class SectionFieldViewHolder(
    parentView: ViewGroup,
    adapter: FormFieldAdapter
) : SectionViewHolder<InputSectionItem, DynamicFormInputSectionFieldBinding>(
    parentView,
    DynamicFormInputSectionFieldBinding::inflate,
    adapter
) {
    private val titleView: LokalTextView = binding.ltvFieldTitle
    private val childFieldsView: LinearLayout = binding.llChildFields

    override val textView: LokalTextView get() = titleView

    override fun container(): LinearLayout = childFieldsView

    override fun onItemBound(
        data: BaseFormField<out DynamicFormField>,
        previousData: BaseFormField<out DynamicFormField>?,
        viewBinder: ViewBindingInflater
    ) {
        val sectionItem = data as InputSectionItem
        // isSubSection may return null, and the == true check treats null the same as false.
        if (sectionItem.dataModel.isSubSection == true) {
            binding.ltvFieldTitle.apply {
                setTextAppearance(2132083679)
                setTextColor(
                    resources.getColor(2131100918)
                )
                // The margin params are read, changed and set back, because setLayoutParams is
                // what makes the view lay itself out again with the new top margin.
                val layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams.topMargin = resources.getDimensionPixelSize(2131165522)
                setLayoutParams(layoutParams)
            }
        }
    }
}
