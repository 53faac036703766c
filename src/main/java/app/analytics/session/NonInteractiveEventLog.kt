/*
 * Lazily supplies the onEventTracked() message logged when a non-interactive event is skipped.
 */
package app.analytics.session

class NonInteractiveEventLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onEventTracked() : Non interactive event, return"
    }
}
