/*
 * Lazily supplies the fixed onAppClose() log message as a () -> String.
 */
package app.analytics.session

class AppCloseLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onAppClose() : "
    }
}
