/*
 * Runs one triggered campaign on a worker. It first checks that the in-app module is enabled and
 * that CampaignUtils allows the campaign to be shown. Self-handled templates then go to the
 * ViewBuilder with the display handler, and all other templates go to the controller's view
 * handler to be built and shown.
 */
package inapp.action

import android.content.Context
import inapp.campaign.Campaign
import inapp.action.SelfHandledListener as DisplayHandler
import app.registry.CampaignPayload
import app.registry.InAppCampaignPayload
import sdkmodel.SdkInstance

/**
 * Checks whether a triggered campaign can be shown and then either hands it to the
 * self-handled listener or shows it; the campaign is always released afterwards.
 */
internal class CampaignTriggerTask(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val meta: Campaign,
    private val payload: CampaignPayload,
    private val displayHandler: DisplayHandler
) : Runnable {

    override fun run() {
        // Created before the try block, so a failure while constructing it escapes run() and skips
        // the cleanup in finally.
        val viewBuilder = ViewBuilder(context, sdkInstance)
        try {
            sdkInstance.logger.log { "CampaignTriggerTask: started" }
            val controller = InAppModuleHelper.getRepository(context, sdkInstance)
            if (!controller.isModuleEnabled()) {
                sdkInstance.logger.log { "CampaignTriggerTask: SDK disabled" }
                // Returning here still runs the finally block, so a campaign is released even when
                // the module is disabled.
                return
            }
            if (CampaignUtils.canShowCampaign(context, sdkInstance, meta, payload)) {
                if (payload.templateType() == "SELF_HANDLED") {
                    // The cast assumes self-handled payloads are InAppCampaignPayload; any other
                    // type throws ClassCastException, which the catch below logs.
                    viewBuilder.showSelfHandledInApp(
                        payload as InAppCampaignPayload,
                        displayHandler
                    )
                } else {
                    InAppModuleHelper.getController(sdkInstance).cacheHelper.buildAndShowInApp(context, meta, payload)
                }
            }
        } catch (throwable: Throwable) {
            // Errors are logged at level 1 and swallowed, so the executor running this task never
            // sees an exception.
            sdkInstance.logger.log(1, throwable) { "CampaignTriggerTask: failed" }
        } finally {
            sdkInstance.logger.log { "CampaignTriggerTask: cleanup" }
            // Runs on every path: shown, skipped, disabled or failed. This drops the campaign id
            // from processingCampaigns, so the campaign is no longer marked as in progress.
            InAppModuleHelper.getState(sdkInstance).processingCampaigns.remove(payload.campaignId())
        }
    }
}
