/*
 * Passes a chosen selection option and its list position from a radio button bottom sheet. It uses
 * a private LiveData read through a toSingleEvent wrapper.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class RadioButtonBottomSheetViewModel : ViewModel() {

    private val _selectedItem = MutableLiveData<Pair<SelectionOption?, Int>?>()
    /**
     * The getter calls toSingleEvent on every read, so observers should hold the instance
     * they got rather than read the property again.
     */
    val selectedItem: LiveData<Pair<SelectionOption?, Int>?>
        get() = _selectedItem.toSingleEvent()

    fun setSelectedItem(item: SelectionOption, position: Int) {
        // setValue must be called on the main thread.
        _selectedItem.value = Pair(item, position)
    }

}
