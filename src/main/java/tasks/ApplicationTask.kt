package tasks

import get.lokal.matrimony.application.MatrimonyApplication

/**
 * Work the application hands to the shared executor. Kind 12 follows a successful remote-config
 * fetch: the analytics trackers take up the new settings.
 */
class ApplicationTask(private val application: MatrimonyApplication, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            12 -> application.trackingClient.syncConfig()
        }
    }
}
