/*
 * Log message naming the campaign id from the config meta as it is removed from the context-based
 * in-apps.
 */
package inapp.action

import inapp.model.InAppConfigMeta

import kotlin.jvm.internal.Lambda

internal class ControllerRemoveCampaignLog(val controller: InAppController, val campaign: InAppConfigMeta) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_InAppController removeContextBasedInAppsIfRequired() : removing " + "${campaign.campaignId}"
    }
}
