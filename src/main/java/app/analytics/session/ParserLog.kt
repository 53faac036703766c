/*
 * Singleton () -> String returning the fixed Core_AnalyticsParser fromJson() log message.
 */
package app.analytics.session

object ParserLog : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsParser fromJson() : "
    }
}
