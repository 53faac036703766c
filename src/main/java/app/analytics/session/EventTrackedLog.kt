/*
 * Lazily supplies the fixed onEventTracked() log message as a () -> String.
 */
package app.analytics.session

class EventTrackedLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onEventTracked() : "
    }
}
