/*
 * Supplies a fixed log line announcing that the periodic test in-app flush will sync data.
 */
package inapp.action

internal class PeriodicFlushSyncLog(private val inAppController: InAppController): MessageBuilder {
    override fun invoke(): String {
        return "InApp_8.5.0_InAppController schedulePeriodicFlushIfRequired() : Will sync data."
    }
}
