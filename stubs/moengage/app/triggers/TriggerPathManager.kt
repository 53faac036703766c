/*
 * STAND-IN for the MoEngage trigger evaluator (part of the MoEngage SDK, not served here).
 * The parts of the trigger evaluator that the tree's CampaignHandler calls but does not hold: the
 * path manager that builds a campaign's path from its trigger JSON, the condition evaluator that
 * matches an event against a node (its name and attribute filters, each filter first checked by
 * the tree's rules/condition/ConditionValidator), and the expiry checker.
 *
 * Trigger JSON: {"primary_condition": {"event_name", "attributes"}, "secondary_condition":
 * {"event_name", "attributes", "executed" (false: must not happen)}, "wait_period" (seconds)}.
 * Attribute filters: {"filter_operator": "and"|"or", "filters": [{"name", "data_type" (string,
 * double, bool, datetime, array_string, array_double), "operator" (is, in, contains, exists,
 * greaterThan, lessThan, between), "value", "value1"}]}.
 */
package app.triggers

import app.triggers.model.CampaignModule
import app.triggers.model.CampaignPath
import app.triggers.model.NodeType
import app.triggers.model.PathNode
import app.triggers.model.PathType
import app.triggers.model.TriggerEvent
import app.triggers.model.TriggerPoint
import app.triggers.model.TriggeredCampaign
import org.json.JSONArray
import org.json.JSONObject
import rules.condition.ConditionValidator
import rules.condition.FilterCondition
import sdkmodel.SdkInstance

class TriggerPathManager(val sdkInstance: SdkInstance) {
    val conditionEvaluator = ConditionEvaluator

    fun buildPath(campaign: TriggeredCampaign, module: CampaignModule): CampaignPath {
        val trigger = campaign.trigger
        sdkInstance.logger.log(message = PrimaryTriggeredPathLog(this, trigger))
        val primary = trigger.getJSONObject("primary_condition")
        val node = PathNode(PathType.PRIMARY, NodeType.HAS_EXECUTED, primary.getString("event_name"),
            primary.optJSONObject("attributes") ?: JSONObject(), buildSecondaryTriggeredCondition(trigger.optJSONObject("secondary_condition")))
        return CampaignPath(campaign.campaignId, module, mutableListOf(node), campaign.expiryTime, trigger.optLong("wait_period", 0) * 1000)
    }

    private fun buildSecondaryTriggeredCondition(secondary: JSONObject?): MutableList<PathNode> {
        sdkInstance.logger.log(message = SecondaryConditionStartLog(this))
        if (secondary == null) return mutableListOf()
        val filters = secondary.optJSONObject("attributes") ?: JSONObject()
        sdkInstance.logger.log(message = SecondaryConditionFiltersLog(this, filters.optJSONArray("filters") ?: JSONArray()))
        sdkInstance.logger.log(message = SecondaryConditionSingleNodeLog(this))
        val type = if (secondary.optBoolean("executed", true)) NodeType.HAS_EXECUTED else NodeType.HAS_NOT_EXECUTED
        return mutableListOf(PathNode(PathType.SECONDARY, type, secondary.getString("event_name"), filters, mutableListOf()))
    }

    /** Clears every node's match, down the whole tree. */
    fun resetNodes(nodes: List<PathNode>) {
        nodes.forEach {
            it.isMatched = false
            resetNodes(it.nextNodes)
        }
    }
}

/** Matches events against nodes and attributes against filters. */
object ConditionEvaluator {
    fun evaluate(event: TriggerEvent, eventName: String, conditionAttributes: JSONObject) =
        event.name == eventName && matches(event.attributes, conditionAttributes)

    fun matches(attributes: JSONObject, condition: JSONObject): Boolean {
        val filters = condition.optJSONArray("filters") ?: return true
        val results = (0 until filters.length()).map { filter(attributes, filters.getJSONObject(it)) }
        return if (condition.optString("filter_operator", "and") == "or") results.any { it } else results.all { it }
    }

    private fun filter(attributes: JSONObject, json: JSONObject): Boolean {
        val field = json.optString("name")
        val value = attributes.opt(field)
        val condition = FilterCondition().apply {
            type = json.optString("data_type", "string")
            operator = json.optString("operator").ifEmpty { null }
            this.field = field
            firstValue = json.opt("value")
            secondValue = json.opt("value1")
        }
        try {
            ConditionValidator().apply { filter = condition; this.value = value }.validate()
        } catch (e: Exception) {
            return false
        }
        if (condition.operator == "exists") return value != null
        if (value == null) return false
        return when (condition.type) {
            "double" -> compare(value.toString().toDouble(), condition)
            "bool" -> value.toString().toBoolean() == condition.firstValue.toString().toBoolean()
            "array_string", "array_double" -> {
                val values = value as JSONArray
                (0 until values.length()).any { match(values.get(it).toString(), condition) }
            }
            else -> match(value.toString(), condition)
        }
    }

    private fun match(value: String, condition: FilterCondition): Boolean = when (condition.operator) {
        "in" -> (condition.firstValue as? JSONArray)?.let { list -> (0 until list.length()).any { list.getString(it) == value } } ?: false
        "contains" -> value.contains(condition.firstValue.toString())
        else -> value == condition.firstValue.toString()
    }

    private fun compare(value: Double, condition: FilterCondition): Boolean {
        val first = condition.firstValue.toString().toDouble()
        return when (condition.operator) {
            "greaterThan" -> value > first
            "lessThan" -> value < first
            "between" -> value >= first && value <= condition.secondValue.toString().toDouble()
            else -> value == first
        }
    }
}

/** Whether the wait for a path's secondary events has run out. */
class CampaignExpiryChecker(val sdkInstance: SdkInstance) {
    fun isSecondaryPathExpired(path: CampaignPath): Boolean =
        path.primaryEventTime != -1L && path.pathNodes.any { it.nextNodes.isNotEmpty() } &&
            path.primaryEventTime + path.maxDelay < System.currentTimeMillis()
}

class EvaluationStartLog(val checker: CampaignExpiryChecker, val triggerPoint: TriggerPoint, val path: CampaignPath) : () -> String {
    override fun invoke() = "TriggerEvaluator_1.2.0_CampaignPathManager evaluateCampaign() : $triggerPoint, $path"
}

class CampaignExpiredLog(val checker: CampaignExpiryChecker) : () -> String {
    override fun invoke() = "TriggerEvaluator_1.2.0_CampaignPathManager evaluateCampaign() : campaign expired"
}

class PathCompletedLog(val checker: CampaignExpiryChecker) : () -> String {
    override fun invoke() = "TriggerEvaluator_1.2.0_CampaignPathManager evaluateCampaign() : path completed"
}

class PathNotCompletedLog(val checker: CampaignExpiryChecker) : () -> String {
    override fun invoke() = "TriggerEvaluator_1.2.0_CampaignPathManager evaluateCampaign() : path not completed"
}

class PathMatchedLog(val pathManager: TriggerPathManager) : () -> String {
    override fun invoke() = "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : node matched"
}

class PathNotMatchedLog(val pathManager: TriggerPathManager) : () -> String {
    override fun invoke() = "TriggerEvaluator_1.2.0_CampaignPathManager doesPathExistForCampaign() : node not matched"
}
