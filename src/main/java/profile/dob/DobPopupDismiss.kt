package profile.dob

import J0.J1_2
import Y.t0_2

/**
 * Calls [popupState] with false, then [onClose] when present, and sets [showDialog] to true.
 */
@JvmName("dobPopupDismiss")
private fun DobPopupDismiss(
    popupState: p0.j,
    onClose: J1_2?,
    showDialog: t0_2<Boolean>,
) {
    // The popup is told to close before onClose runs, and showDialog is set to true last.
    popupState.p(false)
    onClose?.b()
    showDialog.value = true
}
