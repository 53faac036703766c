/*
 * Tracks which options of a single-choice or checkbox selection are chosen, as a set held in
 * selectedOptions. That set is seeded from the model, changed by toggleOption or
 * setSelectedOptions, and checked against minimum and maximum counts to produce errorMessage. The
 * same set is exported by putValueInto, written back by copyWithValue and mixed into equality and
 * the hash.
 */
package form.fields

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.event.Event
import jg.HashCodeBuilder
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import java.util.HashMap

class SelectionItem(
    override val dataModel: SelectionFormField,
    override val title: String?,
    override val isChildComponent: Boolean
) : BaseFormField<SelectionFormField>(dataModel, title, isChildComponent) {

    /**
     * toggleOption clears the set first for every type other than CHECKBOX.
     */
    val singleSelect = dataModel.fieldType != DynamicFieldType.CHECKBOX
    val selectedOptions = MutableLiveData(
        HashSet<SelectionOption>().apply {
            dataModel.preSelectedOptions?.forEach {
                if (it.id != null)
                    add(it)
            }
            dataModel.options?.forEach {
                if (it.selected == true)
                    add(it)
            }
        }
    )

    override val errorMessage = MediatorLiveData<String?>().apply {
        addSource(selectedOptions) {
            var error: String? = null
            val selected = it.orEmpty()
            val minSelectionRequired = dataModel.minSelectionRequired
            if (minSelectionRequired != null) {
                // With a minimum set, a selection smaller than count fails; a null set counts as
                // empty.
                error = if (selected.size < minSelectionRequired.count) {
                    minSelectionRequired.mandatoryError
                } else if (selected.firstOrNull()?.id == null) {
                    minSelectionRequired.mandatoryError
                } else null
            }
            val maxSelectionRequired = dataModel.maxSelectionRequired
            // The max check runs last and overrides: with max 2 and three options chosen, the max
            // error shows even if the min check passed.
            error = if (maxSelectionRequired != null && selected.size > maxSelectionRequired.count
            ) {
                maxSelectionRequired.mandatoryError
            } else error

            value = error
        }
    }
    override val hasFilledRemotely: Boolean
        get() = dataModel.preSelectedOptions.orEmpty().isNotEmpty()
                || dataModel.options?.find { option -> option.selected == true } != null

    fun toggleOption(option: SelectionOption, selected: Boolean) {
        // A fresh set is built so the LiveData receives a new instance; in single mode picking B
        // while A is chosen leaves only B, and unpicking empties the set.
        val currentOptions = HashSet<SelectionOption>().apply {
            selectedOptions.value?.let { addAll(it) }
            if (singleSelect) clear()
            if (selected) {
                add(option)
            } else {
                remove(option)
            }
        }
        selectedOptions.value = currentOptions
    }

    fun setSelectedOptions(options: HashSet<SelectionOption>?) {
        // Only a non-empty set fires infoEvents; a null or empty set still replaces the selection.
        options?.let {
            if (it.isNotEmpty()) {
                infoEvents.value = Event(Unit)
            }
        }
        selectedOptions.value = options
    }

    override fun copyWithValue() = dataModel.copy(
        preSelectedOptions = selectedOptions.value?.toList().orEmpty()
    )

    override fun putValueInto(fields: HashMap<String, Any?>) {
        fields[dataModel.fieldName] = if (singleSelect) {
            // Single mode sends one id, or null when nothing is chosen; multi mode sends a list of
            // ids.
            selectedOptions.value?.firstOrNull()?.id
        } else selectedOptions.value?.map { it.id }
    }

    override fun describeFields() =
        super.describeFields() + mapOf("selectedOptions" to describeLiveData(selectedOptions))

    override fun computeHash(): HashCodeBuilder {
        return super.computeHash().apply { appendObject(selectedOptions.value) }
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is SelectionItem
                && selectedOptions.value == other.selectedOptions.value
    }

    override fun hashCode() = super.hashCode()
}
