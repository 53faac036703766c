/*
 * Lazily supplies the fixed onNotificationClickedForAnotherInstance() log message as a () ->
 * String.
 */
package app.analytics.session

class NotificationClickedOtherInstanceLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onNotificationClickedForAnotherInstance() : "
    }
}
