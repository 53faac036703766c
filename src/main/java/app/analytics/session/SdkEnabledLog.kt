/*
 * Lazily supplies the fixed onSdkEnabled() log message as a () -> String.
 */
package app.analytics.session

class SdkEnabledLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onSdkEnabled() : "
    }
}
