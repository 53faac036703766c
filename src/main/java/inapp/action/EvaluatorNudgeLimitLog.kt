/*
 * When invoked, produces the log line saying a campaign, named by campaign.name, cannot be shown
 * because the maximum number of nudge displays has been reached.
 */
package inapp.action

import inapp.campaign.CampaignData
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class EvaluatorNudgeLimitLog(val evaluator: Evaluator, val campaign: CampaignData) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any =
        "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.name} reason: Max nudges display limit has reached."
}
