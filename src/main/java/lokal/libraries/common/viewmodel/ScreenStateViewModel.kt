/*
 * Keeps screen-level UI flags for an activity as plain vars, plus three LiveData signals. Tab
 * changes are signalled by setting Unit again, dialog visibility is a plain Boolean stream, and
 * profile login visibility goes through a toSingleEvent wrapper.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ScreenStateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starting with Unit means a new observer receives a value as soon as it starts observing.
     */
    private val _isTabChanged = MutableLiveData(Unit)
    val isTabChanged: LiveData<Unit> get() = _isTabChanged

    var isActivityContainsNestedFragments = false
    var isServiceViewMoreClicked = false
    var isAnyFtueVisibleInActivity = false
    var isAppShareNudgeVisible = false

    private val _isDialogVisible = MutableLiveData(false)
    val isDialogVisible: LiveData<Boolean> get() = _isDialogVisible

    private val _isProfileLoginVisible = MutableLiveData(false)
    val isProfileLoginVisible : LiveData<Boolean> = _isProfileLoginVisible.toSingleEvent()


    fun notifyTabChanged() {
        // LiveData notifies observers on every setValue, even when the value is the same, so
        // re-setting Unit is enough to signal each tab change.
        _isTabChanged.value = Unit
    }

    override fun onCleared() {
        super.onCleared()
        // Only this flag is reset when the ViewModel is cleared; the other vars are left as they
        // are.
        isAnyFtueVisibleInActivity = false
    }

    fun setDialogVisibility(isVisible:Boolean) {
        _isDialogVisible.value = isVisible
    }

    fun setProfileLoginVisibility(isVisible:Boolean) {
        // setValue must run on the main thread, and the value reaches observers only through the
        // toSingleEvent wrapper.
        _isProfileLoginVisible.value = isVisible
    }
}
