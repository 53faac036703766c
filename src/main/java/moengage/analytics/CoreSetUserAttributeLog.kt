/*
 * Lazy message supplier giving the fixed prefix logged when setUserAttribute fails.
 */
package moengage.analytics

internal object CoreSetUserAttributeLog : () -> String {
    override fun invoke(): String {
        return "Core_MoEAnalyticsHelper setUserAttribute() : "
    }
}
