/*
 * Builds the log line by handing a StringBuilder holding the build-view prefix, together with the
 * payload, to MediaConstants.appendCampaignDetails, and returns whatever that call produces.
 */
package inapp.action

import app.registry.CampaignPayload
import kotlin.jvm.internal.Lambda

internal class BuildInAppLog(val viewHandler: NudgeCache, val payload: CampaignPayload) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return MediaConstants.appendCampaignDetails(
            payload,
            StringBuilder("InApp_8.5.0_ViewHandler buildAndShowInApp() : Building View for InApp Campaign with Id: "),
        )
    }
}
