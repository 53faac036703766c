/*
 * Lazily supplies the fixed deleteUserSession() log message as a () -> String.
 */
package app.analytics.session

class DeleteUserSessionLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler deleteUserSession() : "
    }
}
