/*
 * Holds one module's campaign paths, along with indexes from event name to the ids of campaigns
 * whose path contains that event, split into primary and secondary. addCacheForCampaignPath walks
 * a path's node tree to fill these indexes and then stores the path. removeCampaignFromCache takes
 * an id back out of the indexes. Pending campaigns and events sit alongside as queues that the
 * owner fills and drains. removePendingCache clears only those queues, while deleteCache clears
 * everything.
 */
package app.triggers

import app.triggers.model.CampaignEvaluationListener
import app.triggers.model.CampaignPath
import app.triggers.model.EventType
import app.triggers.model.PathNode
import app.triggers.model.TriggerPoint
import app.event.PrimaryEvent
import sdkmodel.SdkInstance
import java.util.Stack

internal class CampaignModuleCache
/**
 * Constructor with [sdkInstance], [campaignEvaluationListener]
 */
(
    val sdkInstance: SdkInstance,
    val campaignEvaluationListener: CampaignEvaluationListener
) {

    // Set by the owner once paths are ready; only deleteCache resets it here.
    var evaluationPathAvailable: Boolean = false

    // Event name to the ids of campaigns that have a PRIMARY node with that name; the secondary
    // map below works the same way for SECONDARY nodes.
    val primaryEventCampaigns = linkedMapOf<String, MutableSet<String>>()
    val secondaryEventCampaigns = linkedMapOf<String, MutableSet<String>>()
    val campaignPaths = linkedMapOf<String, CampaignPath>()
    val pendingEvents = linkedSetOf<PrimaryEvent>()
    val pendingCampaigns = linkedMapOf<String, TriggerPoint>()

    /**
     * Add campaign to cache
     */
    fun addCacheForCampaignPath(campaignPath: CampaignPath) {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_CampaignModuleCache addCacheForCampaignPath() : ${campaignPath.campaignId}" }

        // An explicit stack gives a depth-first walk of the whole node tree without recursion;
        // addAll pushes in list order, so the last top-level node pops first. Example: nodes [A,
        // B], where A has child C, are visited B, A, C.
        val pathNodes = Stack<PathNode>().apply {
            addAll(campaignPath.pathNodes)
        }

        val campaignId = campaignPath.campaignId

        while (pathNodes.isNotEmpty()) {
            val pathNode = pathNodes.pop()

            val pathType = pathNode.pathType
            val nodeName = pathNode.nodeName

            when (pathType) {
                EventType.PRIMARY -> {
                    // A set is created on first use for each name, and a campaign met twice under
                    // one name is stored once.
                    val campaigns = primaryEventCampaigns[nodeName] ?: linkedSetOf()
                    campaigns.add(campaignId)
                    primaryEventCampaigns[nodeName] = campaigns
                }
                EventType.SECONDARY -> {
                    val campaigns = secondaryEventCampaigns[nodeName] ?: linkedSetOf()
                    campaigns.add(campaignId)
                    secondaryEventCampaigns[nodeName] = campaigns
                }
                else -> {}
            }

            // Children are pushed for every node, so nodes of other types are not indexed but
            // their descendants still are.
            pathNodes.addAll(pathNode.children)
        }

        // Stored after indexing; an existing entry for the same id is replaced.
        campaignPaths[campaignId] = campaignPath
    }

    /**
     * Delete cache for module
     */
    fun deleteCache() {
        primaryEventCampaigns.clear()
        secondaryEventCampaigns.clear()
        campaignPaths.clear()
        pendingCampaigns.clear()
        pendingEvents.clear()
        evaluationPathAvailable = false
    }

    /**
     * Remove campaign from cache
     */
    fun removeCampaignFromCache(campaignId: String) {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_CampaignModuleCache removeCampaignFromCache() : $campaignId" }

        // Unknown ids are ignored. Otherwise the id is removed from the set of each node in the
        // path's node tree, and a set left empty stays in its index.
        campaignPaths[campaignId]?.let { campaignPath ->
            val pathNodes = Stack<PathNode>().apply { addAll(campaignPath.pathNodes) }
            while (pathNodes.isNotEmpty()) {
                val pathNode = pathNodes.pop()
                pathNodes.addAll(pathNode.children)
                when (pathNode.pathType) {
                    EventType.PRIMARY -> {
                        primaryEventCampaigns[pathNode.nodeName]?.let { campaigns ->
                            campaigns.remove(campaignId)
                            primaryEventCampaigns[pathNode.nodeName] = campaigns
                        }
                    }
                    EventType.SECONDARY -> {
                        secondaryEventCampaigns[pathNode.nodeName]?.let { campaigns ->
                            campaigns.remove(campaignId)
                            secondaryEventCampaigns[pathNode.nodeName] = campaigns
                        }
                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * Remove pending cache for campaign evaluation
     */
    fun removePendingCache() {
        // Leaves paths, event indexes and evaluationPathAvailable intact.
        pendingCampaigns.clear()
        pendingEvents.clear()
    }
}
