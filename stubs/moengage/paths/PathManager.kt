/*
 * STAND-IN for the MoEngage trigger evaluator (part of the MoEngage SDK, not served here).
 * Keeps campaign paths in the tree's trigger/LocalRepository (the TRIGGERED_CAMPAIGN_PATHS table),
 * as the tree's CampaignHandler and InstanceRegistry use it.
 */
package paths

import app.campaign.TriggerCampaignEntity
import app.triggers.model.CampaignModule
import app.triggers.model.CampaignPath
import sdkmodel.SdkInstance
import trigger.LocalRepository

class PathManager(val sdkInstance: SdkInstance, val localRepository: LocalRepository) {

    fun saveCampaignPath(path: CampaignPath) = localRepository.saveCampaignForModule(entity(path))

    fun updateCampaignPath(path: CampaignPath) = localRepository.updateCampaignForModule(entity(path))

    /** Drops a campaign's stored path. */
    fun deleteCache2(campaignId: String) = localRepository.deleteCampaign(campaignId)

    fun saveLastJobId(jobId: Int) = localRepository.saveLastScheduledJobId(jobId)

    fun getCampaignPaths(module: CampaignModule): List<CampaignPath> =
        localRepository.getActiveCampaignsForModule(module).map {
            CampaignPath(
                it.campaignId, it.campaignModule, CampaignPath.nodesFromJson(it.campaignPath), it.campaignExpiryTime,
                it.allowedDurationForSecondaryCondition, it.primaryEventTime, it.lastPerformedPrimaryEvent, it.jobId
            )
        }

    private fun entity(path: CampaignPath) = TriggerCampaignEntity(
        path.campaignId, path.module, path.pathJson(), path.primaryEventTime, path.expiryTime, path.maxDelay,
        path.jobId, path.primaryEvent
    )
}
