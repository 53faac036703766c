/*
 * Builds form field objects from a selection repository and gates change notifications through
 * changeEvents. changeEvents forwards a change signal only while isFetching is not true, and it
 * sets isFetching as it forwards.
 */
package lokal.feature.dynamic.content.viewmodel

import dynamicform.LokalDynamicFormUseCase
import dynamicform.FormSelectionRepository
import form.fields.BaseFormField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

class LokalDynamicFormSelectionFieldViewModel(
    private val useCase: FormSelectionRepository,
    private val formUseCase: LokalDynamicFormUseCase,
    ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val changeSignal = MutableLiveData<Unit>()

    private val isFetching = MutableLiveData(false)

    val changeEvents = MediatorLiveData<Unit>().apply {
        addSource(changeSignal) {
            // A signal that arrives while isFetching is true is dropped. The first signal sets the
            // flag and is passed on.
            if (isFetching.value == true) return@addSource
            isFetching.value = true
            postValue(Unit)
        }
    }

    /**
     * Wraps the single field, which may be null, in a one-element list for the transformer and
     * returns the first result.
     */
    fun loadOptions(field: DynamicFormField?): BaseFormField<out DynamicFormField> =
        useCase.transformer.transform(listOf(field)).first()
}
