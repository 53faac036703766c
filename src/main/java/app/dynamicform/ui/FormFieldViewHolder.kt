/*
 * Binds one form row from a pair whose first element is the field to show and whose second is an
 * optional related field. bindData sets up the shared title label, then passes both elements to
 * the subclass through onItemBound. Subclasses supply the label view and the field-specific
 * binding.
 */
package app.dynamicform.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import lokal.feature.matrimony.R
import form.fields.BaseFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.design.views.LokalTextView
import app.theme.ThemeUtils
import placeholders.FormFieldHolder
import placeholders.FormFieldHolder.ViewBindingInflater

/**
 * The binding is inflated with attachToRoot false, because RecyclerView attaches the item view to
 * its parent itself.
 */
abstract class FormFieldViewHolder<DATA, BINDING>(
    viewGroup: ViewGroup,
    bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> BINDING,
) : FormFieldHolder<Pair<out DATA, BaseFormField<out DynamicFormField>?>, BINDING>(
    bindingInflater.invoke(
        LayoutInflater.from(viewGroup.context),
        viewGroup,
        false
    )
) where DATA : BaseFormField<out DynamicFormField>, BINDING : ViewBinding {
    override fun bindData(
        data: Pair<out DATA, BaseFormField<out DynamicFormField>?>,
        viewBindingInflater: ViewBindingInflater?,
    ) {
        val textView: LokalTextView = textView
        val field = data.first
        textView.text = field.title
        // Only a null title hides the label; an empty string leaves it visible.
        textView.visibility = if (field.title == null) View.GONE else View.VISIBLE
        // The color is resolved on every bind, so a recycled holder switches correctly between
        // child and top-level fields.
        textView.setTextColor(
            ThemeUtils.resolveThemeAttr(
                textView.context, if (field.isChildComponent) R.attr.ldcTrack else R.attr.ldcTextPrimary
            )
        )

        field.errorMessage.observe(viewBindingInflater!!, Observer<String?> { s: String? -> })
        // This runs after the title is set, so a subclass may still change the label here.
        onItemBound(field, data.second, viewBindingInflater)
    }

    abstract val textView: LokalTextView
    abstract fun onItemBound(
        field: BaseFormField<out DynamicFormField>, value: BaseFormField<out DynamicFormField>?,
        viewBindingInflater: ViewBindingInflater,
    )
}
