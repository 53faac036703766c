/*
 * Confirms the held selection by passing the package read from the shared state to the callback,
 * and then it hides the dialog.
 */
package app.deletion.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class SelectPackageAction(
    showState: MutableState<Boolean>,
    selectedPackageState: MutableState<MatrimonyPackage>,
    val onSelect: (MatrimonyPackage) -> Unit
) : () -> Unit {
    val selectedPackageState: State<MatrimonyPackage> = selectedPackageState
    val showState: MutableState<Boolean> = showState

    override fun invoke() {
        // The value is read at click time, so the latest selection is sent, and it is sent before
        // the dialog closes.
        onSelect.invoke(selectedPackageState.value)
        showState.value = false
    }
}
