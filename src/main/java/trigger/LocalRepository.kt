/*
 * Storage contract for triggered-campaign paths, grouped by campaign module and keyed by campaign
 * ID, together with the job IDs stored on those paths and the last scheduled job ID.
 */
package trigger

import app.campaign.TriggerCampaignEntity
import app.triggers.model.CampaignModule

interface LocalRepository {
    fun getActiveCampaignsForModule(module: CampaignModule): List<TriggerCampaignEntity>

    fun deleteCampaign(campaignId: String)

    fun getLastScheduledJobId(): Int

    fun saveLastScheduledJobId(jobId: Int)

    fun isCampaignPathExist(campaignId: String): Boolean

    fun deleteAllCampaignsForModule(module: CampaignModule)

    fun saveCampaignForModule(campaign: TriggerCampaignEntity)

    fun updateCampaignForModule(campaign: TriggerCampaignEntity)

    fun getAllJobIdsForModule(module: CampaignModule): List<Int>

    fun updateExpiryTimeForCampaign(expiryTime: Long, campaignId: String)
}
