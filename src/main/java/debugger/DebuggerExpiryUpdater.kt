/*
 * Runnable that extends the debugger expiry by two hours: it publishes a new expiry to the view
 * model, persists it and saves a fresh session id, logging any failure at level 1.
 */
package debugger

import config.DebuggerExpiry
import java.util.UUID

internal class DebuggerExpiryUpdater(
    val viewModel: ProfileCreationViewModel,
    val logLevel: Int
) : Runnable {
    override fun run() {
        try {
            viewModel.sdkInstance.logger.log {
                "${viewModel.tag} updateDebuggerExpiry(): "
            }
            // two hours from now
            val expiry = System.currentTimeMillis() + 60 * 60 * 2000L
            // setValue throws when run off the main thread; the catch then logs it and nothing is
            // saved.
            viewModel.debuggerExpiry.value = DebuggerExpiry(expiry, logLevel, true)
            if (viewModel.debuggerExpiry.value != null) {
                viewModel.repository.storage.saveExpiry(DebuggerExpiry(expiry, logLevel, true))
                viewModel.repository.saveSessionId("${System.currentTimeMillis()}-${UUID.randomUUID()}")
            }
        } catch (e: Throwable) {
            viewModel.sdkInstance.logger.log(1, e) {
                "${viewModel.tag} updateDebuggerExpiry(): "
            }
        }
    }

}
