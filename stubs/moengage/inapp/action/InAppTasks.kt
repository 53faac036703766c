/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The controller's tasks for triggered, self-handled and nudge campaigns, and its listener data.
 * The shipped bodies of the first three sit inside R8-merged classes of the tree
 * (app/messaging/ActionRunnable kind 2, app/task/DispatchTask's last kind and
 * messaging/tasks/DispatchRunnable kind 6) whose other kinds are library code; those stay out, so
 * these do the same work with the module's classes until they compile.
 */
package inapp.action

import android.content.Context
import app.event.PrimaryEvent
import app.registry.PayloadParser
import app.utils.AccountMeta
import inapp.campaign.Campaign
import sdkmodel.MainThread
import sdkmodel.SdkInstance

/** Shows the first of the campaigns whose trigger completed (by priority) that may show now. */
internal class ActionRunnable(val context: Context, val sdkInstance: SdkInstance, val inputMap: LinkedHashMap<Any, Any>) : Runnable {
    override fun run() {
        try {
            if (!CampaignUtils.isModuleEnabled(context, sdkInstance)) return
            val campaign = inputMap.keys.filterIsInstance<Campaign>().sortedByDescending { it.data.priority }.firstOrNull {
                Evaluator(sdkInstance).isCampaignEligibleForDisplay(it, CurrentActivityHolder.currentScreenName,
                    InAppModuleHelper.getState(sdkInstance).contexts, triggered = true) == inapp.model.DisplayDecision.SUCCESS
            } ?: return
            val event = inputMap[campaign] as? PrimaryEvent ?: return
            sdkInstance.logger.log { "InApp_8.5.0_ShowTriggerInAppTask execute() : ${campaign.id} triggered by ${event.name}" }
            val payload = PayloadParser.parse(sdkInstance, campaign) ?: return
            if (campaign.data.displayControl.delay > 0) {
                InAppModuleHelper.getController(sdkInstance).scheduleInApp(context, campaign, payload, null)
                return
            }
            InAppModuleHelper.getState(sdkInstance).processingCampaigns.add(campaign.id)
            CampaignTriggerTask(context, sdkInstance, campaign, payload, SelfHandledListener { }).run()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "InApp_8.5.0_ShowTriggerInAppTask execute() : " }
        }
    }
}

/** Hands the self-handled campaign for the screen, or null, to the waiting listener. */
internal class DispatchTask(val context: Context, val sdkInstance: SdkInstance, val data: SelfHandledListener) : Runnable {
    override fun run() {
        val state = InAppModuleHelper.getState(sdkInstance)
        val evaluator = Evaluator(sdkInstance)
        val campaign = state.campaigns.filter {
            it.data.templateType == "SELF_HANDLED" && evaluator.isCampaignEligibleForDisplay(it,
                CurrentActivityHolder.currentScreenName, state.contexts, triggered = false) == inapp.model.DisplayDecision.SUCCESS
        }.maxByOrNull { it.data.priority }
        val payload = campaign?.let { PayloadParser.parse(sdkInstance, it) }
        MainThread.post { data.onSelfHandledAvailable(payload) }
    }
}

/** Shows the nudge for a position (ANY: any position) on the current screen. */
internal class DispatchRunnable(val context: Context, val sdkInstance: SdkInstance, val position: app.messaging.model.ModalPosition) : Runnable {
    override fun run() {
        val state = InAppModuleHelper.getState(sdkInstance)
        val evaluator = Evaluator(sdkInstance)
        val screen = CurrentActivityHolder.currentScreenName ?: return
        for (campaign in state.campaigns.filter { it.data.templateType == "NON_INTRUSIVE" }.sortedByDescending { it.data.priority }) {
            if (evaluator.isCampaignEligibleForDisplay(campaign, screen, state.contexts, triggered = false) != inapp.model.DisplayDecision.SUCCESS) continue
            val payload = PayloadParser.parse(sdkInstance, campaign) ?: continue
            if (position != app.messaging.model.ModalPosition.ANY && payload.position != position) continue
            if (CurrentActivityHolder.isPositionUnavailable(payload.position, screen)) continue
            state.processingCampaigns.add(campaign.id)
            CampaignTriggerTask(context, sdkInstance, campaign, payload, SelfHandledListener { }).run()
            return
        }
    }
}

/** A shown or dismissed campaign as its lifecycle listeners see it. */
internal class CampaignInfo(val campaignContext: app.registry.InAppCampaignContext, val campaignId: String, val campaignName: String)

internal class CampaignData(val campaignInfo: CampaignInfo, val accountMeta: AccountMeta)

internal class ListenerEvent(val activity: android.app.Activity, val data: CampaignData) {
    override fun toString() = "ListenerEvent(${activity.javaClass.simpleName}, ${data.campaignInfo.campaignId})"
}
