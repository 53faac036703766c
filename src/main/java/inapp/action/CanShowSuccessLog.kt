/*
 * Message that a campaign passed the display check; the prefix goes into a StringBuilder that
 * MediaConstants.appendCampaignDetails completes with the payload.
 */
package inapp.action

import app.registry.CampaignPayload
import kotlin.jvm.internal.Lambda

internal class CanShowSuccessLog(val viewHandler: NudgeCache, val payload: CampaignPayload) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return MediaConstants.appendCampaignDetails(
            payload,
            StringBuilder("InApp_8.5.0_ViewHandler canShowInApp(): success for campaign "),
        )
    }
}
