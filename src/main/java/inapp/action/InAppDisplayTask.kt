/*
 * Runs, when invoked, the checks that decide whether a campaign's in-app view is attached to an
 * activity, then attaches it, reports the show and stores the view. The checks run in a fixed
 * order: the module's isEnabled flag, the another-campaign-visible and reshow gate for non-nudge
 * templates, then nudge position and per-screen limit, then layout validation through
 * CurrentActivityHolder. Each
 * failed check logs, and some also track an event through the module tracker, before returning
 * early. Any throwable is logged and the payload is removed from the non-intrusive nudge cache.
 */
package inapp.action

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.registry.CampaignPayload
import app.registry.InAppCampaignPayload
import inapp.view.removeNonIntrusiveNudgeFromCache
import kotlin.jvm.internal.Lambda

internal class InAppDisplayTask(
    val viewHandler: NudgeCache,
    val payload: CampaignPayload,
    val isReshow: Boolean,
    val activity: Activity,
    container: RelativeLayout,
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Stored as a plain View so the layout check, the hierarchy add and the view store all receive
     * the same object.
     */
    val container: View = container

    override fun invoke() {
        try {
            val instance = viewHandler.sdkInstance
            val module = InAppModuleHelper.moduleFor(instance)

            if (!module.isEnabled) {
                instance.logger.log(message = ViewHandlerDisabledLog(viewHandler))
                return
            }

            // Only non-nudge templates are blocked here, and a reshow skips this gate.
            if (payload.templateType != "NON_INTRUSIVE" && CurrentActivityHolder.isInAppVisible && !isReshow) {
                instance.logger.log(message = AntiRequestDisplayLog(viewHandler, payload))
                InAppModuleHelper.tracker(instance).trackEvent(payload, "IMP_ANTR_CMP_VISB")
                return
            }

            // The activity's class name keys the per-screen nudge checks below.
            val screenName = activity.javaClass.name

            if (payload.templateType == "NON_INTRUSIVE") {
                val position = (payload as InAppCampaignPayload).position
                if (CurrentActivityHolder.isPositionUnavailable(position, screenName)) {
                    InAppModuleHelper.tracker(instance).trackEvent(payload, "IMP_NUDGE_PSTN_UNAVL")
                    instance.logger.log(message = PositionUnavailableLog(viewHandler, position, payload))
                    return
                }

                if (CurrentActivityHolder.isScreenMaxLimitReached(screenName)) {
                    InAppModuleHelper.tracker(instance).trackEvent(payload, "IMP_NUDGE_SCR_MAX_SHW_LMT")
                    instance.logger.log(message = ScreenMaxLimitLog(viewHandler, payload))
                    return
                }
            }

            val rootView = activity.window.decorView.findViewById<View>(android.R.id.content).rootView
            // This cast throws if the root is not a FrameLayout, and the catch below then handles
            // it.
            rootView as FrameLayout

            if (!CurrentActivityHolder.canAddToLayout(rootView, container, payload, instance, screenName)) {
                instance.logger.log(message = ValidationFailedLog(viewHandler))
                return
            }

            viewHandler.addInAppToViewHierarchy(rootView, payload, container, activity)

            // The shown callback runs for a first display, so a reshow does not repeat it.
            if (!isReshow) {
                InAppModuleHelper.controller(instance).onInAppShown(activity, payload)
            }
            InAppViewStore.storeView(instance, activity.applicationContext, payload.campaignId, container)
        } catch (t: Throwable) {
            viewHandler.sdkInstance.logger.log(1, t, message = AddInAppToHierarchyLog(viewHandler))
            removeNonIntrusiveNudgeFromCache(viewHandler.sdkInstance, payload)
        }
    }
}
