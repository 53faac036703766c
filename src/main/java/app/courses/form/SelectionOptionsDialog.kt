/*
 * The options picker of a selection field drawn as a text field. It lists the field's options, or,
 * when the field has none, the options served page by page from its options URL (placeholders
 * filled from the form's current values). Picks go to a copy of the field; when the picker closes
 * they are written to the form's field of the same name. A single-select pick closes the picker.
 */
package app.courses.form

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.selection.SelectionAdapter
import dynamicform.LokalDynamicFormUseCase
import form.fields.SelectionItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField

open class SelectionOptionsDialog : DialogFragment() {
    private var field: SelectionItem? = null

    /** The form's view model, shared with LokalDynamicFormView through the activity. */
    private fun formViewModel() = ViewModelProvider(requireActivity())[LokalDynamicFormViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val formField = requireArguments().getParcelable<SelectionFormField>("form_field")!!
        // The copy starts from the field's current selection, which copyWithValue put into
        // preSelectedOptions.
        val item = SelectionItem(formField, formField.title, false)
        field = item
        val adapter = SelectionAdapter(item) { dismiss() }
        val list = RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val viewModel = formViewModel()
        val url = optionsUrl(formField)?.let {
            LokalDynamicFormUseCase.replacePlaceholders(it, viewModel.getFormValues())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.useCase.getSelectionOptions(url, formField, item.selectedOptions.value)
                .collectLatest { adapter.submitData(it) }
        }
        return list
    }

    /** Where the options are served from when the field carries none. */
    protected open fun optionsUrl(formField: SelectionFormField): String? = formField.optionsUrl

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val picked = field ?: return
        if (activity == null) return
        val target = formViewModel().getField(picked.dataModel.fieldName) as? SelectionItem
        target?.setSelectedOptions(picked.selectedOptions.value)
    }

    companion object {
        const val TAG = "SelectionOptionsDialog"
    }
}
