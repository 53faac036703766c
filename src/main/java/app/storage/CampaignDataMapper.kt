/*
 * Converts trigger campaign entities to database rows and back, encrypting the campaign path and
 * the last primary event JSON with the stored context and SDK instance. toContentValues writes
 * named columns, while parseCursor reads fixed positions 1 to 8, so the query must return columns
 * in that order. The kind code set by each constructor also makes equals, hashCode and toString
 * behave like a pair when it is 1.
 */
package app.storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import androidx.core.util.Pair
import app.triggers.model.CampaignModule
import app.campaign.TriggerCampaignEntity
import app.encryption.Encryption
import lokal.feature.matrimony.feed.alerts.MediaConstants
import app.event.PrimaryEvent
import sdkmodel.SdkInstance
import org.json.JSONObject

class CampaignDataMapper(private val kind: Int) {

    constructor(context: MediaConstants, sdkInstance: Any?) : this(0) {
        this.context = context
        this.sdkInstance = sdkInstance
    }

    /**
     * Kind 3 is the only constructor taking a Context and SdkInstance, the types the encryption
     * calls cast the fields to.
     */
    constructor(context: Context, sdkInstance: SdkInstance) : this(3) {
        this.context = context
        this.sdkInstance = sdkInstance
    }

    /**
     * These initialisers run inside the primary constructor, before any secondary constructor
     * body, so the assignments in those bodies are kept.
     */
    private var context: Any? = null
    private var sdkInstance: Any? = null

    /**
     * The secondary constructors pass 0 and 3, so this branch applies only when the primary
     * constructor is called directly with 2.
     */
    init {
        if (kind == 2) {
            context = true
            sdkInstance = Any()
        }
    }

    fun toContentValues(entity: TriggerCampaignEntity): ContentValues {
        val values = ContentValues()

        values.put("campaign_id", entity.campaignId)
        // Stores the enum constant name, which parseCursor turns back with valueOf, so a renamed
        // constant makes older rows throw IllegalArgumentException.
        values.put("module", entity.campaignModule.name)
        values.put(
            "trigger_campaign_path",
            Encryption.encrypt(context as Context, sdkInstance as SdkInstance, entity.campaignPath.toString())
        )
        values.put("primary_event_time", entity.primaryEventTime)
        values.put("campaign_expiry_time", entity.campaignExpiryTime)
        values.put("time_for_secondary_event", entity.allowedDurationForSecondaryCondition)
        values.put("job_id", entity.jobId)

        // With no last event an empty object is stored, and parseCursor reads it back as null
        // because it has no enrichedEventName.
        val primaryEventJson = entity.lastPerformedPrimaryEvent?.let {
            JSONObject()
                .put("enrichedEventName", it.name)
                .put("enrichedEventAttribute", it.attributes)
        } ?: JSONObject()

        values.put(
            "last_primary_event",
            Encryption.encrypt(context as Context, sdkInstance as SdkInstance, primaryEventJson.toString())
        )
        return values
    }

    fun parseCursor(cursor: Cursor): TriggerCampaignEntity {
        // Column 0 is not read, and columns 1 to 8 must be campaign_id, module, path, primary
        // time, expiry, secondary duration, job_id and last event.
        val campaignId = cursor.getString(1)
        val campaignModule = CampaignModule.valueOf(cursor.getString(2))
        val campaignPath = JSONObject(
            Encryption.decrypt(
                context as Context,
                sdkInstance as SdkInstance,
                cursor.getString(3)
            )
        )
        val primaryEventTime = cursor.getLong(4)
        val validityTime = cursor.getLong(5)
        val timeForSecondEvent = cursor.getLong(6)
        val jobId = cursor.getInt(7)
        val jsonObject =
            JSONObject(Encryption.decrypt(context as Context, sdkInstance as SdkInstance, cursor.getString(8)))
        val enrichedEvent: PrimaryEvent? = when {
            jsonObject.has("enrichedEventName") -> {
                val name = jsonObject.getString("enrichedEventName")
                // A missing attribute value, or one that is not an object, becomes an empty
                // JSONObject instead of throwing.
                val attributes =
                    jsonObject.optJSONObject("enrichedEventAttribute") ?: JSONObject()
                PrimaryEvent(name, attributes)
            }
            else -> null
        }

            return TriggerCampaignEntity(
                campaignId = campaignId,
                campaignModule = campaignModule,
                campaignPath = campaignPath,
                primaryEventTime = primaryEventTime,
                campaignExpiryTime = validityTime,
                allowedDurationForSecondaryCondition = timeForSecondEvent,
                jobId = jobId,
                lastPerformedPrimaryEvent = enrichedEvent
            )
    }

    /**
     * With kind 1 the mapper equals an androidx Pair whose first matches sdkInstance and whose
     * second matches context, and otherwise identity is used.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            1 -> other is Pair<*, *> && other.first == sdkInstance && other.second == context
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            // Keeps hashCode consistent with equals for kind 1 by XOR-ing both field hashes,
            // counting null as 0, so two null fields give 0.
            1 -> (sdkInstance?.hashCode() ?: 0) xor (context?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Prints as Pair{sdkInstance context}, with "null" for any field that is unset.
            1 -> "Pair{${sdkInstance.toString()} ${context.toString()}}"
            else -> super.toString()
        }
    }
}
