/*
 * Lazily supplies the fixed onSdkDisabled() log message as a () -> String.
 */
package app.analytics.session

class SdkDisabledLog(private val analyticsHandler: AnalyticsHandler) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onSdkDisabled() : "
    }
}
