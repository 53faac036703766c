/*
 * Singleton lambda returning a constant message for a campaign whose context is invalid.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal object CampaignContextInvalidLog : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_Utils isCampaignValidInContext() : invalid campaign context"
}
