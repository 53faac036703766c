/*
 * Message for refusing a campaign because another is visible; the prefix goes into a StringBuilder
 * that MediaConstants.appendCampaignDetails completes with the payload.
 */
package inapp.action

import app.registry.CampaignPayload
import kotlin.jvm.internal.Lambda

internal class CanShowAnotherVisibleLog(val viewHandler: NudgeCache, val payload: CampaignPayload) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return MediaConstants.appendCampaignDetails(
            payload,
            StringBuilder("InApp_8.5.0_ViewHandler canShowInApp(): Another campaign visible,cannot show campaign "),
        )
    }
}
