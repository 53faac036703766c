/*
 * Log message naming the campaign id whose context is about to be validated; the id is read from
 * the context when invoked.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ControllerContextValidationLog(val controller: InAppController, val context: CampaignContext) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_InAppController removeContextBasedInAppsIfRequired() : will validate " +
            "context for  ${context.campaign.id}"
    }
}
