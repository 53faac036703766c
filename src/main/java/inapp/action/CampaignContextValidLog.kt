/*
 * Singleton lambda returning a constant message that a campaign's context was found valid.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal object CampaignContextValidLog : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_Utils isCampaignValidInContext() : campaign context is valid"
}
