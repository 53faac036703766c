/*
 * Lazily supplies the fixed onEventTracked() "App is in foreground" message as a () -> String.
 */
package app.analytics.session

class ForegroundEventLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onEventTracked() : App is in foreground, return"
    }
}
