/*
 * Singleton lambda giving only the method prefix for context validation log entries.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal object CampaignContextMessageLog : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_Utils isCampaignValidInContext() : "
}
