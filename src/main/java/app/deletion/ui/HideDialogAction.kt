/*
 * Runs the confirm callback first, then hides the dialog by setting its shared visibility flag to
 * false.
 */
package app.deletion.ui

import androidx.compose.runtime.MutableState

class HideDialogAction(
    val onConfirm: () -> Unit,
    val showState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onConfirm.invoke()
        showState.value = false
    }
}
