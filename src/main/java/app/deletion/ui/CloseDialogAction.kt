/*
 * Runs the confirm callback first, then closes the dialog by setting its visibility state to
 * false.
 */
package app.deletion.ui

import androidx.compose.runtime.MutableState

class CloseDialogAction(
    val onConfirm: () -> Unit,
    val showState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onConfirm.invoke()
        showState.value = false
    }
}
