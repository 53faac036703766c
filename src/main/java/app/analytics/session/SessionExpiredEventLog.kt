/*
 * Lazily supplies the onEventTracked() message logged when the stored session has expired.
 */
package app.analytics.session

class SessionExpiredEventLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onEventTracked() : Session expired."
    }
}
