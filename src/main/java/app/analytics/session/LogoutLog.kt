/*
 * Lazily supplies the fixed onLogout() log message as a () -> String.
 */
package app.analytics.session

class LogoutLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onLogout() : "
    }
}
