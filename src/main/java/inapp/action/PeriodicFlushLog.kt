/*
 * Supplies the fixed log prefix used for the periodic test in-app flush.
 */
package inapp.action

internal class PeriodicFlushLog(private val inAppController: InAppController): MessageBuilder {
    override fun invoke(): String {
        return "InApp_8.5.0_InAppController schedulePeriodicFlushIfRequired() : "
    }
}
