/*
 * Handles trigger-based campaign evaluation for the in-app module of one SdkInstance.
 * onSdkInitialised2 registers this handler as the evaluation listener and starts the module once.
 * onMetaSyncCompleted2 turns campaigns that carry trigger attributes into TriggeredCampaign
 * entries and hands path creation to a task. When evaluation succeeds, the handler does one of
 * three things: it passes the eligible ids, matched against in-memory campaign state, on for
 * display; it records them as failures if the app is in the background; or it keeps them in
 * pendingCampaigns if meta has not synced. Failures are queued on the task manager.
 */
package inapp.action

import android.content.Context
import app.tasks.DeleteAllPathsTask
import sdktask.SdkTask
import app.tasks2.CampaignPathTask
import app.triggers.model.CampaignEvaluationListener
import app.triggers.CampaignEvaluationSetup
import app.triggers.model.CampaignFailureReason
import app.triggers.model.CampaignModule
import app.triggers.DeleteAllPathsStartLog
import app.triggers.InstanceRegistry
import app.triggers.model.TriggeredCampaign
import inapp.action.CampaignUtils
import core.lifecycle.AppVisibility
import app.event.PrimaryEvent
import sdkmodel.SdkInstance
import app.logging.Logger2
import inapp.action.InAppModuleHelper
import inapp.campaign.Campaign
import inapp.model.DisplayDecision

class TriggeredInAppHandler(
    val context: Context,
    val sdkInstance: SdkInstance
) : CampaignEvaluationListener {

    private val tag = "InApp_8.5.0_TriggeredInAppHandler"
    /**
     * This flag is set only after listener registration and module start both succeed, under lock,
     * so repeated onSdkInitialised2 calls do nothing; this class never resets it.
     */
    var sdkInitialised = false
    val lock = Object()

    /**
     * Holds eligible campaigns that arrived before meta sync, keyed by campaign id; putAll
     * replaces an earlier event for the same id.
     */
    val pendingCampaigns: MutableMap<String, PrimaryEvent> = mutableMapOf()

    override fun onCampaignEvaluationFailed(
        campaignFailureReason: CampaignFailureReason,
        campaignIds: Set<String>
    ) {
        sdkInstance.logger.c { "$tag onCampaignEvaluationFailed() : $campaignFailureReason, $campaignIds" }
        // The failure is handled on the SDK's task queue (the body of kind 4 of the R8-merged
        // com.google.firebase.firestore.util.a_2): only an expired secondary path is recorded.
        sdkInstance.taskManager.submit(Runnable {
            try {
                when (campaignFailureReason) {
                    CampaignFailureReason.SECONDARY_PATH_TIME_EXPIRED -> InAppModuleHelper.getRepository(sdkInstance)
                        .markFailed(resolveCampaigns(campaignIds), DisplayDecision.TRIGGERED_CONDITION_SECONDARY_PATH_EXPIRED)
                    else -> sdkInstance.logger.log { "$tag failure reason not handled" }
                }
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "$tag failed to process campaign failure" }
            }
        })
    }

    override fun onCampaignEvaluationSuccess(eligibleCampaigns: Map<String, PrimaryEvent>) {
        try {
            sdkInstance.logger.c { "$tag onCampaignEvaluationSuccess() : $eligibleCampaigns" }
            // The checks run in a fixed order: a disabled module drops the result, a background
            // app records failures, and unsynced meta defers the campaigns; only after all three
            // are campaigns matched for display.
            if (!CampaignUtils.isModuleEnabled(context, sdkInstance)) {
                sdkInstance.logger.c { "$tag onCampaignEvaluationSuccess() : Module not enabled, not processing further" }
                return
            }

            if (!AppVisibility.isForeground) {
                sdkInstance.logger.c { "$tag onCampaignEvaluationSuccess() : User not on app, logging failure." }
                val repository = InAppModuleHelper.getRepository(sdkInstance)
                // resolveCampaigns also searches the campaign registry, so ids missing from
                // in-memory state can still be marked with TRIGGERED_CONDITION_USER_NOT_ON_APP.
                val campaigns = resolveCampaigns(eligibleCampaigns.keys)
                repository.markFailed(campaigns, DisplayDecision.TRIGGERED_CONDITION_USER_NOT_ON_APP)
                return
            }

            if (!InAppModuleHelper.getMetaState(sdkInstance).synced) {
                sdkInstance.logger.c { "$tag onCampaignEvaluationSuccess() : InApp meta not synced, adding campaigns to pending list" }
                pendingCampaigns.putAll(eligibleCampaigns)
                return
            }

            // Pairs each matched Campaign with its triggering event by name, and ids with no
            // campaign in state are dropped; for example, eligible {a, b} with only a in state
            // gives {a→event}.
            val matchingCampaigns = mutableMapOf<Campaign, PrimaryEvent>()
            getMatchingCampaigns(eligibleCampaigns.keys).forEach {
                if (eligibleCampaigns[it.data.name] != null) {
                    matchingCampaigns[it] = eligibleCampaigns[it.data.name]!!
                }
            }
            InAppModuleHelper.getMetaState(sdkInstance)
                .processEligible(context, matchingCampaigns)
        } catch (exception: Throwable) {
            // Any Throwable is logged and swallowed here, so the caller of the listener never
            // receives an exception from this method.
            sdkInstance.logger.c(1, exception) { "$tag onCampaignEvaluationSuccess() : " }
        }
    }

    /**
     * Looks up the in-app handler from InstanceRegistry and only submits DeleteAllPathsTask to
     * that handler's task manager; it logs any Throwable rather than throwing it.
     */
    fun deleteData2() {
        try {
            sdkInstance.logger.c { "$tag deleteData() : " }
            val handler = InstanceRegistry.getHandler(context, sdkInstance, CampaignModule.IN_APP)
            Logger2.c(handler.sdkInstance.logger, 0, null, null, DeleteAllPathsStartLog(handler), 7)
            handler.sdkInstance.taskManager.submit(
                DeleteAllPathsTask(handler, 11)
            )
        } catch (exception: Throwable) {
            sdkInstance.logger.c(1, exception) { "$tag deleteData() : " }
        }
    }

    /**
     * Returns campaigns from in-memory state whose data.name is in campaignIds, in state order;
     * ids absent from state are skipped, and it never consults the registry.
     */
    fun getMatchingCampaigns(campaignIds: Set<String>): ArrayList<Campaign> {
        Logger2.c(sdkInstance.logger, 0, null, null, GetMatchingCampaignsStartLog(this, campaignIds), 7)
        val result = ArrayList<Campaign>()
        val metaCampaigns = InAppModuleHelper.getCampaignState(sdkInstance).campaigns
        val matchingMetaCampaigns = metaCampaigns.filter { campaignIds.contains(it.data.name) }
        result.addAll(matchingMetaCampaigns)
        return result
    }

    /**
     * For each id, this takes the first state campaign with that name, or else finds the id in the
     * campaign registry and converts it with toCampaign; ids found in neither are logged and left
     * out. For example, {x, y} with x in state and y only in the registry gives [x, converted y].
     */
    fun resolveCampaigns(campaignIds: Set<String>): ArrayList<Campaign> {
        Logger2.c(sdkInstance.logger, 0, null, null, ResolveCampaignsStartLog(this, campaignIds), 7)
        val result: ArrayList<Campaign> = ArrayList()
        campaignIds.forEach { campaignId ->
            val campaign = InAppModuleHelper.getCampaignState(sdkInstance).campaigns.find { campaign ->
                campaign.data.name == campaignId
            }.apply {
                if (this != null) {
                    Logger2.c(sdkInstance.logger, 0, null, null, CampaignFoundInStateLog(this@TriggeredInAppHandler, campaignId), 7)
                } else {
                    Logger2.c(sdkInstance.logger, 0, null, null, CampaignNotInStateLog(this@TriggeredInAppHandler, campaignId), 7)
                }
            } ?: InAppModuleHelper.getCampaignRegistry(context, sdkInstance).find(campaignId).apply {
                if (this != null) {
                    Logger2.c(sdkInstance.logger, 0, null, null, CampaignRegistryFoundLog(this@TriggeredInAppHandler, campaignId), 7)
                }
            }?.toCampaign()

            if (campaign == null) {
                Logger2.c(sdkInstance.logger, 0, null, null, CampaignNotFoundLog(this@TriggeredInAppHandler, campaignId), 7)
            }
            if (campaign != null) {
                Logger2.c(sdkInstance.logger, 0, null, null, CampaignResolvedLog(this@TriggeredInAppHandler, campaignId), 7)
                result.add(campaign)
            }
        }
        return result
    }

    fun onMetaSyncCompleted2() {
        try {
            sdkInstance.logger.c { "$tag onMetaSyncCompleted() : " }

            val triggerCampaigns = InAppModuleHelper.getCampaignState(sdkInstance).campaigns.map {
                val campaignData = it.data
                val campaignName = campaignData.name
                // A campaign without attributes json maps to null and filterNotNull removes it, so
                // only campaigns with trigger attributes get paths.
                val attributes = campaignData.attributes?.json ?: return@map null
                // Converts delaySeconds to milliseconds, so 5 becomes 5000.
                val delay = campaignData.delaySeconds * 1000
                TriggeredCampaign(delay, campaignName, attributes)
            }.filterNotNull()

            val handler = InstanceRegistry.getHandler(context, sdkInstance, CampaignModule.IN_APP)
            handler.sdkInstance.taskManager.execute(
                SdkTask("TAG_TRG_EVL_CAMPAIGN_PATH_CREATION", false, CampaignPathTask(13, handler, triggerCampaigns))
            )
        } catch (exception: Throwable) {
            sdkInstance.logger.c(1, exception) { "$tag onMetaSyncCompleted() : " }
        }
    }

    fun onSdkInitialised2() {
        // The lock serialises concurrent calls, so registration and module start run at most once
        // while sdkInitialised stays true.
        synchronized(lock) {
            try {
                sdkInstance.logger.c { "$tag onSdkInitialised() : " }
                if (sdkInitialised) {
                    sdkInstance.logger.c { "$tag onSdkInitialised() : SDK initialisation already processed" }
                    return
                }

                // If the module is disabled, the flag stays false, so a later call checks again
                // and can still initialise.
                if (!CampaignUtils.isModuleEnabled(context, sdkInstance)) {
                    sdkInstance.logger.c { "$tag onSdkInitialised() : module not enabled" }
                    return
                }

                sdkInstance.logger.c { "$tag onSdkInitialised() : processing SDK initialisation" }
                CampaignEvaluationSetup.registerListener(sdkInstance, CampaignModule.IN_APP, this)
                CampaignEvaluationSetup.initialiseModule(context, sdkInstance, CampaignModule.IN_APP)
                // The flag is set last, so a throw from registerListener or initialiseModule
                // leaves it false and a later call retries both steps.
                sdkInitialised = true
            } catch (e: Throwable) {
                sdkInstance.logger.c(1, e) { "$tag onSdkInitialised() : " }
            }
        }
    }
}
