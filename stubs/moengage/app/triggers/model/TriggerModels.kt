/*
 * STAND-IN for the MoEngage trigger evaluator (part of the MoEngage SDK, not served here).
 * The models the tree's trigger evaluator (src/main/java/app/triggers/) works on: a campaign's path
 * of trigger nodes (a primary event, then secondary events that must or must not follow within a
 * wait period), the events it is evaluated against and the outcomes of an evaluation.
 */
package app.triggers.model

import app.event.PrimaryEvent
import org.json.JSONArray
import org.json.JSONObject

enum class CampaignModule { IN_APP, PUSH_AMP }

enum class TriggerPoint { EVENT_PERFORMED, SCHEDULED_JOB }

enum class CampaignFailureReason { CAMPAIGN_EXPIRED, SECONDARY_PATH_TIME_EXPIRED }

typealias FailureReason = CampaignFailureReason

enum class EvaluationStatus { SUCCESS, CAMPAIGN_EXPIRED, SECONDARY_PATH_EXPIRED, PATH_NOT_COMPLETED }

enum class PathType { PRIMARY, SECONDARY }

typealias EventType = PathType

/** A secondary node either must happen (HAS_EXECUTED) or must not happen (HAS_NOT_EXECUTED). */
enum class NodeType { HAS_EXECUTED, HAS_NOT_EXECUTED }

/** An event as the evaluator compares it: its name and attributes. */
class TriggerEvent(val name: String, val attributes: JSONObject)

/** One node of a path: the event it waits for, its attribute conditions and what may follow it. */
class PathNode(
    val pathType: PathType,
    val nodeType: NodeType,
    val eventName: String,
    val conditionAttributes: JSONObject,
    val nextNodes: MutableList<PathNode>,
    var isMatched: Boolean = false
) {
    val nodeName get() = eventName
    val children get() = nextNodes

    fun toJson(): JSONObject = JSONObject().put("path_type", pathType.name).put("node_type", nodeType.name)
        .put("event_name", eventName).put("attributes", conditionAttributes).put("matched", isMatched)
        .put("next", JSONArray(nextNodes.map { it.toJson() }))

    companion object {
        fun fromJson(json: JSONObject): PathNode {
            val next = json.optJSONArray("next") ?: JSONArray()
            return PathNode(
                PathType.valueOf(json.getString("path_type")), NodeType.valueOf(json.getString("node_type")),
                json.getString("event_name"), json.optJSONObject("attributes") ?: JSONObject(),
                (0 until next.length()).map { fromJson(next.getJSONObject(it)) }.toMutableList(),
                json.optBoolean("matched")
            )
        }
    }
}

/** A campaign's trigger path and its progress: when its primary event happened, its job. */
class CampaignPath(
    val campaignId: String,
    val module: CampaignModule,
    val pathNodes: MutableList<PathNode>,
    /** Epoch milliseconds after which the campaign no longer triggers. */
    val expiryTime: Long,
    /** How long the secondary events may take after the primary one, in milliseconds. */
    val maxDelay: Long,
    var primaryEventTime: Long = -1L,
    var primaryEvent: PrimaryEvent? = null,
    var jobId: Int = -1
) {
    fun pathJson(): JSONObject = JSONObject().put("nodes", JSONArray(pathNodes.map { it.toJson() })).put("max_delay", maxDelay)

    override fun toString() = "CampaignPath(campaignId=$campaignId, module=$module, primaryEventTime=$primaryEventTime, jobId=$jobId)"

    companion object {
        fun nodesFromJson(json: JSONObject): MutableList<PathNode> {
            val nodes = json.optJSONArray("nodes") ?: JSONArray()
            return (0 until nodes.length()).map { PathNode.fromJson(nodes.getJSONObject(it)) }.toMutableList()
        }
    }
}

/** A campaign the module hands the evaluator: its expiry (epoch ms), id and trigger JSON. */
class TriggeredCampaign(val expiryTime: Long, val campaignId: String, val trigger: JSONObject)

/** The module that asked for evaluation hears which campaigns completed or failed. */
interface CampaignEvaluationListener {
    fun onCampaignEvaluationSuccess(eligibleCampaigns: Map<String, PrimaryEvent>)
    fun onCampaignEvaluationFailed(campaignFailureReason: CampaignFailureReason, campaignIds: Set<String>)
}
