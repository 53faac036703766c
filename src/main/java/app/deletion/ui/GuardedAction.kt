/*
 * Runs the proceed callback only when the deletion gate check passes; otherwise it shows the
 * prompt by setting the shared visibility flag and stops.
 */
package app.deletion.ui

import androidx.compose.runtime.MutableState
import app.AppInstance
import util.NetworkUtils

class GuardedAction(
    val onProceed: () -> Unit,
    val promptVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!NetworkUtils.isConnected(AppInstance.application!!)) {
            promptVisible.value = true
            return
        }
        onProceed.invoke()
    }
}
