/*
 * Lazily supplies the onEventTracked() message for creating a session when none exists.
 */
package app.analytics.session

class NoExistingSessionLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onEventTracked() : No existing session, creating new one."
    }
}
