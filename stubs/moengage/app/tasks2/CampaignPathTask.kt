/*
 * STAND-IN for the MoEngage trigger evaluator (part of the MoEngage SDK, not served here).
 * The task that builds the paths of newly synced campaigns.
 */
package app.tasks2

import app.triggers.CampaignHandler
import app.triggers.model.TriggeredCampaign

internal class CampaignPathTask(val kind: Int, val handler: CampaignHandler, val campaigns: List<TriggeredCampaign>) : Runnable {
    override fun run() = handler.updateCampaignsForEvaluation(campaigns)
}
