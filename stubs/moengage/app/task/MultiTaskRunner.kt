/*
 * STAND-IN for the MoEngage trigger evaluator (part of the MoEngage SDK, not served here).
 * The task that evaluates one campaign's path at a trigger point.
 */
package app.task

import app.triggers.CampaignHandler
import app.triggers.model.TriggerPoint

internal class MultiTaskRunner(val kind: Int, val handler: CampaignHandler, val campaignId: String, val triggerPoint: TriggerPoint) : Runnable {
    override fun run() {
        handler.evaluateCampaign(campaignId, triggerPoint)
    }
}
