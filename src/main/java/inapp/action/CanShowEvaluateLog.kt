/*
 * Message that a campaign is about to be evaluated for display;
 * MediaConstants.appendCampaignDetails completes the prefix in the StringBuilder using the
 * payload.
 */
package inapp.action

import app.registry.CampaignPayload
import kotlin.jvm.internal.Lambda

internal class CanShowEvaluateLog(val viewHandler: NudgeCache, val payload: CampaignPayload) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return MediaConstants.appendCampaignDetails(
            payload,
            StringBuilder("InApp_8.5.0_ViewHandler canShowInApp(): will evaluate for campaign "),
        )
    }
}
