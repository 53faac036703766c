/*
 * Lazily supplies the onEventTracked() message for creating a session when the source is not
 * processed.
 */
package app.analytics.session

class SourceNotProcessedLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onEventTracked() : Source not processed yet, creating a new session."
    }
}
