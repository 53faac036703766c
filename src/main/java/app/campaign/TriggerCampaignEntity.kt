/*
 * Immutable data record for a trigger campaign, pairing its path JSON with timing limits, a job id
 * and an optional last primary event.
 */
package app.campaign

import app.event.PrimaryEvent
import app.triggers.model.CampaignModule
import org.json.JSONObject

data class TriggerCampaignEntity(
    val campaignId: String,
    val campaignModule: CampaignModule,
    val campaignPath: JSONObject,
    val primaryEventTime: Long,
    val campaignExpiryTime: Long,
    val allowedDurationForSecondaryCondition: Long,
    val jobId: Int,
    val lastPerformedPrimaryEvent: PrimaryEvent?,
)
