/*
 * Binds a free-text form field to an EditText inside an input layout and keeps the text and the
 * item's value LiveData in step in both directions. Binding first applies the per-field setup:
 * title style, prefix, start and end icons, input type, length filter and line limit. It then
 * replaces the single TextWatcher, which writes every edit into the value LiveData. An observer on
 * that LiveData writes a value back into the text only when it differs, which breaks the loop
 * between the watcher and setText. Further observers on the given lifecycleOwner copy the error
 * message and enabled state and clear the field on error events.
 */
package selection

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.distinctUntilChanged
import com.bumptech.glide.Glide
import app.event.Event
import form.fields.BaseFormField
import form.fields.InputFieldItem
import inapp.view.FocusChangeListener
import app.dynamicform.ui.AnalyticsTracker
import app.dynamicform.ui.FormFieldViewHolder
import java.lang.ref.WeakReference
import livedata.combine
import lokal.feature.dynamic.content.databinding.DynamicFormInputFieldBinding
import lokal.libraries.design.views.LokalTextView
import placeholders.FormFieldHolder.ViewBindingInflater
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

class InputFieldViewHolder(
    parentView: ViewGroup,
    val formHelper: AnalyticsTracker
) : FormFieldViewHolder<InputFieldItem, DynamicFormInputFieldBinding>(
    parentView,
    DynamicFormInputFieldBinding::inflate
) {
    override val textView: LokalTextView = this.binding.ltvFieldTitle

    private var textWatcher: TextWatcher? = null

    override fun onItemBound(data: BaseFormField<out DynamicFormField>, previous: BaseFormField<out DynamicFormField>?, lifecycleOwner: ViewBindingInflater) {
        val item = data as InputFieldItem
        val dataModel = item.dataModel
        if (dataModel.isSubSection == true) {
            this.binding.ltvFieldTitle.setTextAppearance(2132083679)
            this.binding.ltvFieldTitle.setTextColor(this.binding.ltvFieldTitle.resources.getColor(2131100918))
            val params = this.binding.ltvFieldTitle.layoutParams as ViewGroup.MarginLayoutParams
            this.binding.ltvFieldTitle.layoutParams = params
        }
        // Only the field named salary gets a prefix; every other field clears it, so a holder
        // bound again does not keep the prefix.
        if (dataModel.fieldName == "salary") {
            this.binding.inputContainer.prefixText = this.binding.inputContainer.context.getString(2132019403)
        } else {
            this.binding.inputContainer.prefixText = null
        }
        val startIcon = dataModel.startIcon
        // Icons load as bitmaps in the background. The target holds the container weakly and sets
        // the drawable only if the container still exists.
        if (startIcon != null) {
            val inputContainer = this.binding.inputContainer
            Glide.with(inputContainer).asBitmap().load(startIcon).into(BitmapIconTarget(WeakReference(inputContainer)) { layout, icon -> layout.startIconDrawable = icon })
        } else {
            // With no icon, the drawable is cleared, which removes any icon set by an earlier
            // bind.
            this.binding.inputContainer.startIconDrawable = null
        }
        val endIcon = dataModel.endIcon
        if (endIcon != null) {
            val inputContainer2 = this.binding.inputContainer
            Glide.with(inputContainer2).asBitmap().load(endIcon).into(BitmapIconTarget(WeakReference(inputContainer2)) { layout, icon -> layout.endIconDrawable = icon })
        } else {
            this.binding.inputContainer.endIconDrawable = null
        }
        dataModel.inputType?.let { this.binding.editText.inputType = it.toInt() }
        val editText = this.binding.editText
        // With no maxCharLength the filter array is empty, which drops any earlier limit; a value
        // of 10 allows at most 10 characters.
        val filters = listOfNotNull(dataModel.maxCharLength?.let { InputFilter.LengthFilter(it.toInt()) }).toTypedArray()
        editText.filters = filters
        // A missing maxLines means no line limit.
        editText.maxLines = dataModel.maxLines ?: Integer.MAX_VALUE
        // Done clears focus, hides the keyboard and returns true to consume the action; any other
        // action returns false and is left to the default handling.
        editText.setOnEditorActionListener { _, actionId, _ ->
            // 6 is EditorInfo.IME_ACTION_DONE
            if (actionId != 6) {
                return@setOnEditorActionListener false
            }
            this.binding.editText.clearFocus()
            val inputMethodManager = this.binding.editText.context.getSystemService("input_method") as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(this.binding.editText.windowToken, 0)
            true
        }
        editText.setOnFocusChangeListener(FocusChangeListener(1, this, item))
        this.binding.inputContainer.hint = dataModel.hint
        // Removes the watcher from the previous bind; otherwise it would keep writing edits into
        // that earlier item's LiveData.
        textWatcher?.let { editText.removeTextChangedListener(it) }
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every change, including text set by code, so the LiveData always
                // holds the current text.
                item.valueLiveData.value = s?.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        editText.addTextChangedListener(textWatcher)
        // The comparison skips setText when the text already matches, so a value echoed back from
        // the watcher does not set the text again and fire the watcher once more.
        item.valueLiveData.distinctUntilChanged().observe(lifecycleOwner) { value ->
            if (this.binding.editText.text.toString() != value) {
                this.binding.editText.setText(value)
            }
        }
        this.formHelper.viewModel.showErrors.combine(item.errorMessage).observe(lifecycleOwner) { pair ->
            val (showError, error) = pair
            // Error state changes only while showErrors is true.
            if (showError!!) {
                this.binding.inputContainer.isErrorEnabled = error != null
                this.binding.inputContainer.error = error
            }
        }
        this.formHelper.combineEnabled(item.enabled).observe(lifecycleOwner) { value ->
            this.binding.inputContainer.isEnabled = value!!
            this.binding.editText.isEnabled = value
        }
        // Both observers clear the field on an error event: one empties the value, the other
        // empties the text, and the watcher then writes the empty text back as the value.
        item.errorEvents.observe(lifecycleOwner, Event.EventObserver<Unit> { item.valueLiveData.value = "" })
        item.errorEvents.observe(lifecycleOwner, Event.EventObserver { _ ->
            this.binding.editText.setText("")
        })
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
