/*
 * Lazily supplies the onEventTracked() message logged when a user attribute event is skipped.
 */
package app.analytics.session

class UserAttributeEventLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onEventTracked() : User attribute tracked, return"
    }
}
