/*
 * Routes every campaign-cache operation to a per-module CampaignModuleCache held in moduleCaches,
 * keyed by CampaignModule. Each method logs its call and looks up the module's cache. It then
 * reads from that cache, writes to it, or forwards to its campaignEvaluationListener. A module
 * with no cache entry raises ModuleNotInitialisedException rather than giving an empty result, so
 * the module's cache must exist before any call. Pending campaigns and events build up per module
 * until removePendingCache clears them both. deleteCache wipes the whole module state, including
 * the evaluation flag.
 */
package app.triggers

import app.triggers.model.CampaignFailureReason
import app.triggers.model.CampaignModule
import app.triggers.model.CampaignPath
import app.triggers.model.TriggerPoint
import com.moengage.trigger.evaluator.internal.exceptions.ModuleNotInitialisedException
import app.event.PrimaryEvent
import sdkmodel.SdkInstance

/**
 * The manager class for handling campaign paths for specific modules
 */
class ModuleCacheManager

/**
 * Constructor with [sdkInstance]
 */
(
    val sdkInstance: SdkInstance
) {
    // Insertion-ordered map from module to its cache; every public method begins with a lookup
    // here.
    internal val moduleCaches = linkedMapOf<CampaignModule, CampaignModuleCache>()

    /**
     * Adds campaign to module cache
     */
    fun addCacheForCampaignPath(campaignPath: CampaignPath) {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager addCacheForCampaignPath() : ${campaignPath.campaignId}" }
        // The module cache indexes the path's nodes; a repeated campaignId replaces the stored
        // path.
        val moduleCache = moduleCaches[campaignPath.module]
            ?: throw ModuleNotInitialisedException()
        moduleCache.addCacheForCampaignPath(campaignPath)
    }

    /**
     * Add campaign id with trigger point to pending module campaign list
     */
    fun addCampaignToPendingCampaigns(module: CampaignModule, campaignId: String, triggerPoint: TriggerPoint) {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager addCampaignToPendingCampaigns() : module = $module, campaignId = $campaignId, triggerPoint = $triggerPoint" }
        val moduleCache = moduleCaches[module]
            ?: throw ModuleNotInitialisedException()
        // Keyed by campaign id, so adding the same id again overwrites its trigger point while
        // keeping its original place in the insertion order.
        moduleCache.pendingCampaigns[campaignId] = triggerPoint
    }

    /**
     * Add primary event for campaign evaluation
     */
    fun addEventToPendingEvents(module: CampaignModule, event: PrimaryEvent) {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager addEventToPendingEvents() : module = $module, event = $event" }
        // The set ignores an event equal to one already pending; the throw fires only when the
        // module has no cache, since add returns a non-null Boolean.
        moduleCaches[module]?.pendingEvents?.add(event)
            ?: throw ModuleNotInitialisedException()
    }

    /**
     * Delete cache for module
     */
    fun deleteCache(module: CampaignModule) {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager deleteCache() : module = $module" }
        // Clears paths, event indexes and pending data and resets evaluationPathAvailable to
        // false; the listener is kept.
        moduleCaches[module]?.deleteCache()
            ?: throw ModuleNotInitialisedException()
    }

    /**
     * Get campaign paths available for module
     */
    fun getCampaignPaths(module: CampaignModule): LinkedHashMap<String, CampaignPath> {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager getCampaignPath() : module = $module" }
        // Returns the cache's own map, not a copy, so changes made by the caller alter the module
        // cache directly.
        return moduleCaches[module]?.campaignPaths
            ?: throw ModuleNotInitialisedException()
    }

    /**
     * Get campaign path for the campaign id, null if not cached
     */
    fun getCampaignPath(module: CampaignModule, campaignId: String): CampaignPath? {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager getCampaignPath() : module = $module, campaignId = $campaignId" }
        val moduleCache = moduleCaches[module]
            ?: throw ModuleNotInitialisedException()
        // An unknown campaign id gives null, while an unknown module throws.
        return moduleCache.campaignPaths[campaignId]
    }

    /**
     * Get pending campaigns for module
     */
    fun getPendingCampaigns(module: CampaignModule): LinkedHashMap<String, TriggerPoint> {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager getPendingCampaigns() : module = $module" }
        // Also the live map, so clearing it empties the module's pending campaigns.
        return moduleCaches[module]?.pendingCampaigns
            ?: throw ModuleNotInitialisedException()
    }

    /**
     * Get pending events for module
     */
    fun getPendingEvents(module: CampaignModule): LinkedHashSet<PrimaryEvent> {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager getPendingEvents() :" }
        // Returns the live set; events come out in the order they were first added.
        return moduleCaches[module]?.pendingEvents
            ?: throw ModuleNotInitialisedException()
    }

    /**
     * Check if evaluation paths for module is available
     */
    fun isEvaluationPathAvailable(module: CampaignModule): Boolean {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager isEvaluationPathAvailable() : module = $module" }
        // False until addModuleForCampaignEvaluation runs, and false again after deleteCache.
        return moduleCaches[module]?.evaluationPathAvailable
            ?: throw ModuleNotInitialisedException()
    }

    /**
     * Campaign evaluation failed for a list of campaigns
     */
    fun notifyCampaignEvaluationFailed(
        module: CampaignModule,
        failureReason: CampaignFailureReason,
        campaignIds: Set<String>
    ) {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager notifyCampaignEvaluationFailed() : module = $module, failureReason = $failureReason, campaignIds = $campaignIds" }
        // Delivered to the listener registered with this module's cache; nothing is stored or
        // cleared here.
        moduleCaches[module]?.campaignEvaluationListener?.onCampaignEvaluationFailed(failureReason, campaignIds)
            ?: throw ModuleNotInitialisedException()
    }

    /**
     * Campaign evaluation successful for list of campaigns
     */
    fun notifyCampaignEvaluationSuccess(
        module: CampaignModule,
        campaignIds: Map<String, PrimaryEvent>
    ) {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager notifyCampaignEvaluationSuccess() : module = $module, campaignIds = $campaignIds" }
        // Keys are campaign ids and values the primary event matched to each, passed on to the
        // listener unchanged.
        moduleCaches[module]?.campaignEvaluationListener?.onCampaignEvaluationSuccess(campaignIds)
            ?: throw ModuleNotInitialisedException()
    }

    /**
     * Remove pending cache for campaign evaluation
     */
    fun removePendingCache(module: CampaignModule) {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager removePendingCache() : module = $module" }
        // Drops only pending campaigns and events; campaign paths, event indexes and the
        // evaluation flag survive.
        moduleCaches[module]?.removePendingCache()
            ?: throw ModuleNotInitialisedException()
    }

    /**
     * Add module for campaign evaluation
     */
    fun addModuleForCampaignEvaluation(module: CampaignModule) {
        sdkInstance.logger.log { "TriggerEvaluator_1.2.0_ModuleCacheManager addModuleForCampaignEvaluation() : module = $module" }
        val moduleCache = moduleCaches[module]
            ?: throw ModuleNotInitialisedException()
        // The module's cache must already exist; this call never creates one, it only sets the
        // flag.
        moduleCache.evaluationPathAvailable = true
    }
}
