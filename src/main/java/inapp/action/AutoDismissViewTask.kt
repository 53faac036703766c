/*
 * Auto-dismisses a shown campaign once its timer fires. It first converts the payload into a
 * config object, then removes the view and passes that config to the view handler's dismiss logic.
 * It also passes the config to the dismissal notification and to the per-activity campaign
 * bookkeeping, in that order. All failures are caught and logged, so a timer firing late or twice
 * cannot crash the caller.
 */
package inapp.action

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import inapp.model.InAppConfigMeta
import inapp.model.NonIntrusiveInAppConfigMeta
import inapp.model.PushInAppConfigMeta
import device.ChangedFlags
import app.registry.CampaignPayload
import app.registry.InAppCampaignPayload
import app.registry.PushCampaignPayload

/**
 * Runnable to dismiss the view on auto dismiss timer elapsed.
 */
internal class AutoDismissViewTask(
    private val view: FrameLayout,
    private val viewContainer: View,
    private val viewHandler: ViewHandler,
    private val payload: CampaignPayload,
    private val context: Context,
    private val activityName: String
) : Runnable {

    override fun run() {
        try {
            // Nothing to dismiss when the view is no longer attached to the root.
            if (view.indexOfChild(viewContainer) == -1) {
                // Reached when the container was already removed, for example by a manual dismiss,
                // so the timer has nothing to do.
                viewHandler.sdkInstance.logger.log {
                    "AutoDismissViewTask: view not attached"
                }
                return
            }
            // The config type follows the payload: non-intrusive in-app templates also carry the
            // payload's position, other in-app templates use the plain config, and push payloads
            // have their own config.
            val config = if (payload is InAppCampaignPayload) {
                if (payload.templateType() == "NON_INTRUSIVE") {
                    NonIntrusiveInAppConfigMeta(
                        viewHandler.sdkInstance.instanceMeta.instanceId,
                        payload.campaignId(),
                        CampaignUtils.supportedOrientations(payload),
                        payload.dismissInterval(),
                        payload.position,
                        payload.inAppType(),
                        payload.templateType(),
                        payload.campaignName(),
                        payload.campaignContext(),
                        payload.primaryContainer
                    )
                } else {
                    // Same fields as the non-intrusive branch except position, which this config
                    // does not take.
                    InAppConfigMeta(
                        viewHandler.sdkInstance.instanceMeta.instanceId,
                        payload.campaignId(),
                        CampaignUtils.supportedOrientations(payload),
                        payload.dismissInterval(),
                        payload.inAppType(),
                        payload.templateType(),
                        payload.campaignName(),
                        payload.campaignContext(),
                        payload.primaryContainer
                    )
                }
            } else if (payload is PushCampaignPayload) {
                // Built directly from the whole payload plus the instance id.
                PushInAppConfigMeta(payload, viewHandler.sdkInstance.instanceMeta.instanceId)
            } else {
                // Any other payload subtype lands in the catch below, so nothing is removed or
                // reported as dismissed.
                throw ClassCastException("Can't convert provided CampaignPayload to InAppConfigMeta")
            }

            // The view is detached before dismiss handling and notification; if removal throws,
            // those later steps are skipped.
            viewHandler.removeViewFromHierarchy(context, viewContainer, config)

            // The steps after removal receive the application context rather than the context this
            // task was given.
            val appContext = context.applicationContext
            viewHandler.sdkInstance.logger.log {
                "AutoDismissViewTask: dismissing"
            }
            viewHandler.handleDismiss(appContext, config, activityName)
            // Reports the dismissal with the fixed reason "auto_dismiss", which separates timer
            // dismissals from other paths.
            ChangedFlags.notifyDismissed(appContext, viewHandler.sdkInstance, config, "auto_dismiss")
            // Uses the activity name captured when the task was created, not the activity current
            // when the timer fires.
            viewHandler.removeCampaignFromActivity(activityName, config.campaignId)
        } catch (throwable: Throwable) {
            // Logged at level 1 and swallowed, so one failing campaign does not affect other
            // scheduled tasks.
            viewHandler.sdkInstance.logger.log(1, throwable) {
                "AutoDismissViewTask: failed"
            }
        }
    }
}
