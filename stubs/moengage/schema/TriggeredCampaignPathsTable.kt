/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The columns of the TRIGGERED_CAMPAIGN_PATHS table.
 */
package schema

object TriggeredCampaignPathsTable {
    val projection = arrayOf(
        "_id", "campaign_id", "module", "trigger_campaign_path", "primary_event_time", "campaign_expiry_time",
        "time_for_secondary_event", "job_id", "last_primary_event"
    )
}
