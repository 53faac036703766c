package profile.dob

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Calls [popupState] with false, then [onClose] when present, and sets [showDialog] to true.
 */
@JvmName("dobPopupDismiss")
internal fun DobPopupDismiss(
    popupState: FocusManager,
    onClose: SoftwareKeyboardController?,
    showDialog: MutableState<Boolean>,
) {
    // The popup is told to close before onClose runs, and showDialog is set to true last.
    popupState.clearFocus(false)
    onClose?.hide()
    showDialog.value = true
}
