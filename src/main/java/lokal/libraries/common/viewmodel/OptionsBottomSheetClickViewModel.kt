/*
 * Forwards photo option clicks from a bottom sheet through a private LiveData, exposed only as a
 * toSingleClickEvent stream.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import selection.ui.PhotoOption

class OptionsBottomSheetClickViewModel : ViewModel() {

    private val optionClickType = MutableLiveData<PhotoOption?>()
    val optionClickTypeStream = optionClickType.toSingleEvent()


    fun setOptionClickEvent(clickType: PhotoOption) {
        // postValue allows calls from any thread. If several values are posted before dispatch,
        // only the last one is delivered.
        optionClickType.postValue(clickType)
    }
}
