/*
 * When invoked, builds the log line saying a campaign, named by campaign.name, was refused display
 * because the minimum delay between showings of the same campaign has not passed.
 */
package inapp.action

import inapp.campaign.CampaignData
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class EvaluatorDelayBlockedLog(val evaluator: Evaluator, val campaign: CampaignData) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any =
        "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.name} reason: minimum delay between same campaign"
}
