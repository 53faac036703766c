/*
 * Implements the triggered-campaign repository on one instance state. Campaign rows live in the
 * TRIGGERED_CAMPAIGN_PATHS table, reached through its database helper, while the last scheduled
 * job ID sits in its preferences. Rows pass through a CampaignDataMapper bound to the SDK
 * instance, which turns cursors into entities and entities into content values. Every method logs
 * through the SDK instance's logger. Each table method catches any Throwable, logs it with the
 * error attached and falls back to false, an empty list or no change, so table failures never
 * reach callers.
 */
package trigger

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.campaign.TriggerCampaignEntity
import app.db.ColumnSet
import app.interceptor.InterceptorRequest
import app.triggers.model.CampaignModule
import sdkmodel.SdkInstance
import app.state.InstanceState
import app.state.QueryParams
import app.storage.CampaignDataMapper

internal class LocalRepositoryImpl(context: Context, database: InstanceState, sdkInstance: SdkInstance) :
    LocalRepository {

    /**
     * Supplies both the database helper for the campaign table and the preferences that hold the
     * last scheduled job ID.
     */
    private val database: InstanceState
    private val instance : SdkInstance
    /**
     * Built once from the constructor's context and SDK instance, then shared by reads through
     * parseCursor and writes through toContentValues.
     */
    private val mapper : CampaignDataMapper

    init {
        this.database = database
        this.instance = sdkInstance
        mapper = CampaignDataMapper(context, sdkInstance)
    }

    /**
     * Returns true as soon as the campaign_id query yields at least one row; a null cursor, no
     * rows or any thrown error all fall through to false.
     */
    override fun isCampaignPathExist(campaignId: String): Boolean {
        instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl isCampaignPathExist() : " + campaignId }
        var cursor: Cursor? = null
        try {
            cursor = database.databaseHelper.query(
                "TRIGGERED_CAMPAIGN_PATHS",
                QueryParams(
                    ColumnSet.all,
                    InterceptorRequest("campaign_id = ? ", arrayOf(campaignId))
                )
            )
            if (cursor != null && cursor.moveToFirst()) {
                instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl isCampaignPathExist() : path for $campaignId exists" }
                return true
            }
        } catch (t: Throwable) {
            instance.logger.log(1, t) { "TriggerEvaluator_1.2.0_LocalRepositoryImpl isCampaignPathExist() : " }
        } finally {
            // Also runs on the early return inside the try block, so the cursor is closed
            // whichever path exits.
            cursor?.close()
        }
        instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl isCampaignPathExist() : path for $campaignId not exists" }
        return false

    }


    /**
     * Collects every row whose module column equals the module's string form and maps each row
     * through the mapper; two matching rows, for example, give a two-entry list.
     */
    override fun getActiveCampaignsForModule(module: CampaignModule): List<TriggerCampaignEntity> {
        instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl getActiveCampaignsForModule() : $module" }
        var activeCampaigns: List<TriggerCampaignEntity> = emptyList()
        var cursor: Cursor? = null
        try {
            cursor = database.databaseHelper.query(
                "TRIGGERED_CAMPAIGN_PATHS",
                QueryParams(
                    ColumnSet.all,
                    InterceptorRequest("module = ? ", arrayOf("" + module))
                )
            )
            // A false moveToFirst means no rows, so the empty default is kept; otherwise the
            // do-while reads the first row before it advances.
            if (cursor != null && cursor.moveToFirst()) {
                val campaigns = mutableListOf<TriggerCampaignEntity>()
                do {
                    campaigns.add(mapper.parseCursor(cursor))
                } while (cursor.moveToNext())
                // Assigned only after the whole loop ends, so a parse failure partway through
                // leaves the result empty rather than partial.
                activeCampaigns = campaigns
            }
        } catch (t: Throwable) {
            instance.logger.log(1, t) { "TriggerEvaluator_1.2.0_LocalRepositoryImpl getActiveCampaignsForModule() : " }
        } finally {
            cursor?.close()
        }
        return activeCampaigns
    }

    /**
     * Sets only campaign_expiry_time on rows matching campaignId; when no row matches, nothing
     * changes, and any error is logged and swallowed.
     */
    override fun updateExpiryTimeForCampaign(expiryTime: Long, campaignId: String) {
        try {
            instance.logger.log(message = UpdateExpiryTimeLog(this, campaignId, expiryTime))
            val contentValues = ContentValues()
            contentValues.put("campaign_expiry_time", expiryTime)
            database.databaseHelper.update(
                "TRIGGERED_CAMPAIGN_PATHS",
                contentValues,
                "campaign_id = ?",
                arrayOf(campaignId)
            )
        } catch (t: Throwable) {
            instance.logger.log(1, t, message = UpdateExpiryTimeEmptyLog(this))
        }
    }

    override fun saveLastScheduledJobId(jobId: Int) {
        instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl saveLastScheduledJobId() : $jobId" }
        // The value comes first and the key second, the same order as the getInt call in
        // getLastScheduledJobId; this call sits outside any try block.
        database.preferences.putInt(jobId, "evl_trg_last_scheduled_job");

    }

    /**
     * Queries only the job_id column, so getInt(0) reads it from each row; IDs come back in cursor
     * order and duplicates are kept.
     */
    override fun getAllJobIdsForModule(module: CampaignModule): List<Int> {
        instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl getAllJobIdsForModule() : $module" }
        var jobIds: List<Int> = emptyList()
        var cursor: Cursor? = null
        try {
            cursor = database.databaseHelper.query(
                "TRIGGERED_CAMPAIGN_PATHS",
                QueryParams(
                    arrayOf("job_id"),
                    InterceptorRequest("module = ? ", arrayOf("" + module))
                )
            )
            if (cursor != null && cursor.moveToFirst()) {
                val ids = mutableListOf<Int>()
                do {
                    ids.add(cursor.getInt(0))
                } while (cursor.moveToNext())
                // As in getActiveCampaignsForModule, the list is assigned only once the loop
                // completes, so a failure partway through returns an empty list.
                jobIds = ids
            }
        } catch (t: Throwable) {
            instance.logger.log(1, t) { "TriggerEvaluator_1.2.0_LocalRepositoryImpl getAllJobIdsForModule() : " }
        } finally {
            cursor?.close()
        }
        return jobIds

    }

    /**
     * Removes every row for the module in one delete call; when no row matches, nothing is
     * removed.
     */
    override fun deleteAllCampaignsForModule(module: CampaignModule) {
        try {
            instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl deleteAllCampaignsForModule() : $module" }
            database.databaseHelper.delete(
                "TRIGGERED_CAMPAIGN_PATHS",
                "module = ? ",
                arrayOf("" + module)
            )
        } catch (t: Throwable) {
            instance.logger.log(1, t) { "TriggerEvaluator_1.2.0_LocalRepositoryImpl deleteAllCampaignsForModule() : " }
        }
    }

    /**
     * Returns -1 when no ID has been saved under the key; like the save method, this call is not
     * wrapped in a try block.
     */
    override fun getLastScheduledJobId(): Int {
        instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl getLastScheduledJobId() : " }
        val lastScheduledJobId = database.preferences.getInt(-1, "evl_trg_last_scheduled_job");
        instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl getLastScheduledJobId() : lastScheduledJobId = $lastScheduledJobId" }
        return lastScheduledJobId
    }

    /**
     * Always inserts a new row built by the mapper, with no existence check first;
     * updateCampaignForModule is the path that rewrites an existing row.
     */
    override fun saveCampaignForModule(campaign: TriggerCampaignEntity) {
        try {
            instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl saveCampaignForModule() : $campaign" }
            val value = mapper.toContentValues(campaign)
            database.databaseHelper.insert("TRIGGERED_CAMPAIGN_PATHS", value)
        } catch (t: Throwable) {
            instance.logger.log(1, t) { "TriggerEvaluator_1.2.0_LocalRepositoryImpl saveCampaignForModule() : " }
        }
    }

    /**
     * Deletes the rows whose campaign_id matches; an unknown ID deletes nothing, and errors are
     * logged and swallowed.
     */
    override fun deleteCampaign(campaignId: String) {
        try {
            instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl deleteCampaign() : $campaignId" }
            database.databaseHelper.delete(
                "TRIGGERED_CAMPAIGN_PATHS",
                "campaign_id = ?",
                arrayOf(campaignId)
            )
        } catch (t: Throwable) {
            instance.logger.log(1, t) { "TriggerEvaluator_1.2.0_LocalRepositoryImpl deleteCampaign() : " }
        }
    }

    /**
     * Overwrites the row for campaign.campaignId with every value the mapper builds; no row is
     * inserted when none matches.
     */
    override fun updateCampaignForModule(campaign: TriggerCampaignEntity) {
        try {
            instance.logger.log { "TriggerEvaluator_1.2.0_LocalRepositoryImpl updateCampaignForModule() : " + campaign }
            val value = mapper.toContentValues(campaign)
            database.databaseHelper.update(
                "TRIGGERED_CAMPAIGN_PATHS",
                value,
                "campaign_id = ?", arrayOf(campaign.campaignId)
            )

        } catch (t: Throwable) {
            instance.logger.log(1, t) { "TriggerEvaluator_1.2.0_LocalRepositoryImpl updateCampaignForModule() : " }
        }
    }
}
