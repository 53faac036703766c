/*
 * Links a nested field's visible LiveData to its view only while that view is attached. Each value
 * switches both the holder view and its spacer between VISIBLE and GONE. On detach, every observer
 * that the owner has on that LiveData is removed. lifecycleOwner must not be null and visible must
 * not emit null, or !! throws.
 */
package app.dynamicform.ui

import android.view.View
import android.widget.Space
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import form.fields.BaseFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

class FieldAttachStateListener(
    val field: BaseFormField<out DynamicFormField>,
    val lifecycleOwner: LifecycleOwner?,
    val spacer: Space,
    val holder: FormFieldViewHolder<BaseFormField<out DynamicFormField>, ViewBinding>
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        field.visible.observe(lifecycleOwner!!) {
            spacer.visibility = if (it!!) View.VISIBLE else View.GONE
            holder.itemView.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        field.visible.removeObservers(lifecycleOwner!!)
    }
}
