/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The display side of the in-app module that the tree's module calls but does not hold:
 * ShowInAppTask picks the campaign for the current screen (Evaluator applies the display rules
 * and controls, ViewBuilder orders by priority and asks for the payload), the view handler builds
 * the view through the view engine (inapp.view.ViewEngine) and hands it to the module's
 * InAppDisplayTask on the main thread, schedules AutoDismissViewTask, and removes a dismissed
 * view. The controller's cache helper (NudgeCache in the tree) is this view handler.
 */
package inapp.action

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.registry.CampaignPayload
import app.registry.InAppCampaignPayload
import app.registry.PayloadParser
import app.utils.IntentUtils
import core.EventProperties
import core.sdk.CampaignDimensions
import inapp.campaign.Campaign
import inapp.model.DisplayDecision
import inapp.model.ImpressionType
import inapp.model.InAppConfigMeta
import inapp.model.ShownEvent
import inapp.view.ViewEngine
import java.util.concurrent.ConcurrentHashMap
import sdkcore.SdkFacade
import sdkmodel.MainThread
import sdkmodel.SdkInstance
import sdktask.SdkTask

internal typealias NudgeCache = ViewHandler

internal class ViewHandler(val sdkInstance: SdkInstance) {
    /** Auto-dismiss tasks by activity name. */
    val cache: MutableMap<String, MutableList<Pair<String, AutoDismissViewTask>>> = ConcurrentHashMap()
    private val shownNudges = ConcurrentHashMap<String, MutableSet<String>>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Builds the campaign's view and shows it on the current activity. */
    fun buildAndShowInApp(context: Context, campaign: Campaign, payload: CampaignPayload) {
        sdkInstance.logger.log(message = BuildInAppLog(this, payload))
        val activity = CurrentActivityHolder.currentActivity ?: return
        val dimensions = screenDimensions(activity)
        if (!canShowInApp(payload)) return
        MainThread.post {
            sdkInstance.logger.log(message = BuildInAppStartLog(this))
            val view = ViewEngine(activity, sdkInstance, payload as InAppCampaignPayload, dimensions).createInApp() ?: return@post
            addInAppToActivity(activity, view, payload, false)
        }
    }

    private fun canShowInApp(payload: CampaignPayload): Boolean {
        sdkInstance.logger.log(message = CanShowEvaluateLog(this, payload))
        if (payload.templateType != "NON_INTRUSIVE" && CurrentActivityHolder.isInAppVisible) {
            sdkInstance.logger.log(message = CanShowAnotherVisibleLog(this, payload))
            return false
        }
        sdkInstance.logger.log(message = CanShowSuccessLog(this, payload))
        return true
    }

    fun screenDimensions(activity: Activity): CampaignDimensions {
        val metrics = activity.resources.displayMetrics
        return CampaignDimensions(metrics.widthPixels, metrics.heightPixels)
    }

    /** Hands the built view to the module's display task on the main thread. */
    fun addInAppToActivity(activity: Activity, view: View, payload: CampaignPayload, isReshow: Boolean) {
        MainThread.post { InAppDisplayTask(this, payload, isReshow, activity, view as RelativeLayout).invoke() }
    }

    fun addInAppToViewHierarchy(root: FrameLayout, payload: CampaignPayload, container: View, activity: Activity) {
        sdkInstance.logger.log(message = AddInAppToHierarchyMessage(this, payload))
        root.addView(container)
        if (payload.templateType != "NON_INTRUSIVE") CurrentActivityHolder.isInAppVisible = true
        autoDismissInAppIfRequired(root, payload, container, activity)
    }

    private fun autoDismissInAppIfRequired(root: FrameLayout, payload: CampaignPayload, container: View, activity: Activity) {
        if (payload.dismissInterval <= 0) return
        sdkInstance.logger.log(message = AutoDismissScheduleLog(this, payload))
        val name = activity.javaClass.name
        val task = AutoDismissViewTask(root, container, this, payload, activity, name)
        cache.getOrPut(name) { mutableListOf() }.add(payload.campaignId to task)
        sdkInstance.logger.log(message = AutoDismissCacheSizeLog(this, activity))
        handler.postDelayed(task, payload.dismissInterval * 1000)
    }

    fun removeViewFromHierarchy(context: Context, view: View, config: InAppConfigMeta) {
        (view.parent as? ViewGroup)?.removeView(view)
        InAppViewStore.viewsByCampaignId.remove(config.campaignId)
    }

    /** After a campaign's view is gone: nothing is visible, and the listeners hear of it. */
    fun handleDismiss(context: Context, config: InAppConfigMeta, activityName: String) {
        if (config.templateType != "NON_INTRUSIVE") CurrentActivityHolder.isInAppVisible = false
        if (ViewStore.current?.campaignId == config.campaignId) ViewStore.current = null
        InAppModuleHelper.getController(sdkInstance).notifyLifecycleChange(config, ImpressionType.DISMISS)
    }

    fun removeCampaignFromActivity(activityName: String, campaignId: String) {
        cache[activityName]?.removeAll { it.first == campaignId }
    }

    /** Nudges shown per screen. */
    fun add(context: Context, meta: InAppConfigMeta, screenName: String?) {
        shownNudges.getOrPut(screenName ?: "") { mutableSetOf() }
    }

    fun markShown(screenName: String?, campaignId: String) {
        shownNudges.getOrPut(screenName ?: "") { mutableSetOf() }.add(campaignId)
    }

    fun clear() = shownNudges.clear()

    /** Removes a shown campaign's view, as its dismiss action or its auto-dismiss does. */
    fun dismiss(context: Context, view: View, payload: CampaignPayload, reason: String) {
        val config = configOf(payload)
        removeViewFromHierarchy(context, view, config)
        handleDismiss(context.applicationContext, config, CurrentActivityHolder.currentScreenName ?: "")
        trackDismiss(context, sdkInstance, config, reason)
    }

    fun configOf(payload: CampaignPayload) = InAppConfigMeta(
        appId = sdkInstance.instanceMeta.appId, campaignId = payload.campaignId,
        campaignNameWithDelimiters = payload.campaignNameWithDelimiters(), campaignName = payload.campaignName,
        campaignDeliveryType = payload.deliveryType, campaignType = payload.templateType,
        inAppCampaignContext = payload.campaignContext, campaignContextJson = payload.contextOf(),
        inAppDelayObj = payload.inAppDelayObj
    )
}

/** Tracks a campaign's dismissal with its reason. */
internal fun trackDismiss(context: Context, sdkInstance: SdkInstance, config: InAppConfigMeta, reason: String) {
    val properties = EventProperties()
    addAttributesToProperties(properties, config.campaignId, config.campaignName, config.campaignContext)
    properties.addAttribute(reason, "reason")
    properties.isInteractive = false
    SdkFacade.holderFor(sdkInstance).trackingHandler.trackEvent(context, "MOE_IN_APP_DISMISSED", properties)
}

/** The views of shown campaigns by campaign id, with the config of each. */
internal object InAppViewStore {
    val viewsByCampaignId: MutableMap<String, View> = ConcurrentHashMap()
    private val configs = ConcurrentHashMap<String, InAppConfigMeta>()

    fun storeView(sdkInstance: SdkInstance, context: Context, campaignId: String, view: View) {
        viewsByCampaignId[campaignId] = view
        ViewStore.current?.takeIf { it.campaignId == campaignId }?.let { configs[campaignId] = it }
    }

    fun getInAppConfigs(sdkInstance: SdkInstance): Map<String, InAppConfigMeta> = configs
}

internal object NonIntrusiveNudgeHelper {
    fun removeFromCache(sdkInstance: SdkInstance, position: app.messaging.model.ModalPosition, campaignId: String) {
        sdkInstance.logger.log(message = RemoveNudgeLog(position, campaignId))
        InAppModuleHelper.getState(sdkInstance).processingCampaigns.remove(campaignId)
    }
}

/** Whether a campaign may show now: the module is on, and the campaign passes the evaluator. */
internal object CampaignUtils {
    fun isModuleEnabled(context: Context, sdkInstance: SdkInstance) =
        InAppModuleHelper.getStorage(context, sdkInstance).isModuleEnabled()

    fun canShowCampaign(context: Context, sdkInstance: SdkInstance, campaign: Campaign, payload: CampaignPayload): Boolean {
        val decision = Evaluator(sdkInstance).isCampaignEligibleForDisplay(campaign, CurrentActivityHolder.currentScreenName,
            InAppModuleHelper.getState(sdkInstance).contexts, triggered = campaign.data.deliveryType == "SMART")
        if (decision != DisplayDecision.SUCCESS) {
            InAppModuleHelper.getRepository(sdkInstance).markDisplayDecision(payload, decision)
            return false
        }
        return true
    }

    fun resolveContainerId(payload: InAppCampaignPayload) = payload.primaryContainer?.id ?: -1

    fun supportedOrientations(payload: CampaignPayload) = payload.supportedOrientations
}

/**
 * The display rules and controls of a campaign: not expired, on its screen (a SMART campaign shows
 * on any screen), in its contexts, under its show count and apart by its minimum delay.
 */
class Evaluator(val sdkInstance: SdkInstance) {
    internal fun isCampaignEligibleForDisplay(campaign: Campaign, screenName: String?, contexts: Set<String>, triggered: Boolean): DisplayDecision {
        val data = campaign.data
        val now = System.currentTimeMillis()
        val test = InAppModuleHelper.getState(sdkInstance).testSession?.campaignId == data.name
        if (data.expiryTime * 1000 < now) return DisplayDecision.EXPIRY
        if (!test && !triggered && data.rules.screenName != null && data.rules.screenName != screenName) return DisplayDecision.INVALID_SCREEN
        sdkInstance.logger.log(message = CampaignContextMessageLog)
        if (!test && !contexts.containsAll(data.rules.contexts)) {
            sdkInstance.logger.log(message = CampaignContextInvalidLog)
            return DisplayDecision.INVALID_CONTEXT
        }
        sdkInstance.logger.log(message = CampaignContextValidLog)
        val control = data.displayControl
        if (control.maxTimes > 0 && campaign.state.shownCount >= control.maxTimes) return DisplayDecision.MAX_COUNT
        if (campaign.state.lastShownTime + control.minDelay * 1000 > now && campaign.state.shownCount > 0) {
            sdkInstance.logger.log { EvaluatorDelayBlockedLog(this, data).invoke() }
            return DisplayDecision.CAMPAIGN_DELAY
        }
        sdkInstance.logger.log { EvaluatorDelayPassedLog(this).invoke() }
        return DisplayDecision.SUCCESS
    }
}

/** Picks the campaign for the screen and shows it, or hands a self-handled one to its listener. */
class ViewBuilder(val context: Context, val sdkInstance: SdkInstance) {
    fun showGeneralInApp() {
        val state = InAppModuleHelper.getState(sdkInstance)
        sdkInstance.logger.log { ViewBuilderFilterStartLog(this).invoke() }
        val evaluator = Evaluator(sdkInstance)
        val screen = CurrentActivityHolder.currentScreenName
        val candidates = state.campaigns.filter {
            it.data.deliveryType == "GENERAL" && it.data.templateType != "SELF_HANDLED" && it.data.templateType != "NON_INTRUSIVE" &&
                evaluator.isCampaignEligibleForDisplay(it, screen, state.contexts, triggered = false) == DisplayDecision.SUCCESS
        }.sortedByDescending { it.data.priority }
        sdkInstance.logger.log { ViewBuilderFilterEndLog(this).invoke() }
        if (candidates.isEmpty()) {
            sdkInstance.logger.log { ViewBuilderEmptyListLog(this).invoke() }
            return
        }
        val campaign = candidates.first()
        val payload = PayloadParser.parse(sdkInstance, campaign)
        if (payload == null) {
            sdkInstance.logger.log(message = NullPayloadMessage(this))
            return
        }
        state.processingCampaigns.add(campaign.id)
        CampaignTriggerTask(context, sdkInstance, campaign, payload, SelfHandledListener { }).run()
    }

    fun showSelfHandledInApp(payload: InAppCampaignPayload, listener: SelfHandledListener) {
        MainThread.post { listener.onSelfHandledAvailable(payload) }
    }
}

/** Shows the campaign for the current screen, if one qualifies. */
internal class ShowInAppTask(val context: Context, val sdkInstance: SdkInstance) : Runnable {
    override fun run() {
        try {
            ViewBuilder(context, sdkInstance).showGeneralInApp()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "InApp_8.5.0_ShowInAppTask execute() : " }
        }
    }
}

/** Tracks one event of the module (shown, clicked, dismissed) through the core. */
internal class TrackEventTask(val sdkInstance: SdkInstance, val context: Context, val name: String, val properties: EventProperties) : Runnable {
    override fun run() = SdkFacade.holderFor(sdkInstance).trackingHandler.trackEvent(context, name, properties)
}

/** Counts a campaign as shown: its show count and time feed the display controls. */
internal class InAppUpdateCampaignStateTask(
    val context: Context,
    val sdkInstance: SdkInstance,
    val updateType: ShownEvent,
    val campaignId: String
) : Runnable {
    override fun run() {
        val campaign = InAppModuleHelper.getState(sdkInstance).campaigns.find { it.id == campaignId } ?: return
        campaign.state.shownCount++
        campaign.state.lastShownTime = System.currentTimeMillis()
    }
}

/** Flushes the test in-app session's events. */
internal class PeriodicFlushTask(val context: Context, val inAppController: InAppController) : Runnable {
    override fun run() {
        val sdkInstance = InAppModuleHelper.instanceOf(inAppController)
        sdkInstance.logger.log(message = PeriodicFlushSyncLog(inAppController))
        InAppModuleHelper.getDataManager(sdkInstance).flush()
    }
}

/** Shows a campaign after its delay, unless it was cancelled. */
internal class DelayedInAppTask(
    val inAppController: InAppController,
    val context: Context,
    val campaign: Campaign,
    val campaignPayload: CampaignPayload,
    val listener: SelfHandledListener?
) : Runnable {
    override fun run() {
        val sdkInstance = InAppModuleHelper.instanceOf(inAppController)
        InAppModuleHelper.getState(sdkInstance).scheduledCampaigns.remove(campaignPayload.campaignId)
        CampaignTriggerTask(context, sdkInstance, campaign, campaignPayload, listener ?: SelfHandledListener { }).run()
    }
}

/** A nudge request made before the SDK was initialised, replayed once it is. */
internal class ShowNudgeTask(val context: Context, val inAppController: InAppController, val position: app.messaging.model.ModalPosition) : Runnable {
    override fun run() = inAppController.showNudgeIfPossible(context, position)
}
