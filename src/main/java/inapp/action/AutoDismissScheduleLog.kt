/*
 * Log message naming the campaign id and its interval when auto dismiss is added, both read from
 * the payload when invoked.
 */
package inapp.action

import app.registry.CampaignPayload
import kotlin.jvm.internal.Lambda

internal class AutoDismissScheduleLog(val viewHandler: NudgeCache, val payload: CampaignPayload) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewHandler autoDismissInAppIfRequired() : adding auto dismiss for " +
            "${payload.campaignId} with interval ${payload.interval}"
    }
}
