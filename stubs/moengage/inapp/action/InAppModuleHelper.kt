/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The in-app module's per-instance parts that the tree's module (src/main/java/inapp/, app/triggers/)
 * calls but does not hold: the module state (synced campaigns, scheduled and processing campaigns,
 * test session, listeners), the storage that syncs campaign meta from the SDK's server (here
 * InAppServer, fed by a test or at start), the delivery logger and the test in-app data. Several
 * getters appear under more than one name in the tree; each name is kept.
 */
package inapp.action

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import app.event.PrimaryEvent
import app.messaging.model.ModalPosition
import app.registry.CampaignPayload
import app.registry.InAppCampaignContext
import core.EventProperties
import inapp.campaign.Campaign
import inapp.campaign.CampaignData
import inapp.model.DisplayDecision
import inapp.model.SessionTerminationMeta
import inapp.testinapp.TestInAppEvent
import inapp.testinapp.TestInAppState
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import sdkmodel.SdkInstance
import sdktask.SdkTask

internal object InAppModuleHelper {
    private val states = ConcurrentHashMap<String, InAppModuleState>()
    private val controllers = ConcurrentHashMap<String, InAppController>()
    private val owners = ConcurrentHashMap<InAppController, SdkInstance>()
    private val storages = ConcurrentHashMap<String, InAppStorage>()
    private val loggers = ConcurrentHashMap<String, DeliveryLogger>()
    private val dataManagers = ConcurrentHashMap<String, TestInAppDataManager>()
    private val triggeredHandlers = ConcurrentHashMap<String, TriggeredInAppHandler>()

    fun getState(sdkInstance: SdkInstance): InAppModuleState =
        states.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppModuleState(sdkInstance) }

    fun getMetaState(sdkInstance: SdkInstance) = getState(sdkInstance)
    fun getCampaignState(sdkInstance: SdkInstance) = getState(sdkInstance)
    fun moduleFor(sdkInstance: SdkInstance) = getState(sdkInstance)

    fun getController(sdkInstance: SdkInstance): InAppController =
        controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppController(sdkInstance).also { owners[it] = sdkInstance } }

    fun getInAppController(sdkInstance: SdkInstance) = getController(sdkInstance)

    /** The instance a controller works for. */
    fun instanceOf(controller: InAppController): SdkInstance = owners.getValue(controller)
    fun controller(sdkInstance: SdkInstance) = getController(sdkInstance)

    fun getStorage(context: Context, sdkInstance: SdkInstance): InAppStorage =
        storages.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppStorage(context.applicationContext, sdkInstance) }

    /** The stored campaigns, as the triggered handler looks them up by id. */
    fun getCampaignRegistry(context: Context, sdkInstance: SdkInstance) = getStorage(context, sdkInstance)

    /** Whether the module may work: the storage answers it. */
    fun getRepository(context: Context, sdkInstance: SdkInstance) = getStorage(context, sdkInstance)

    fun getRepository(sdkInstance: SdkInstance): DeliveryLogger =
        loggers.getOrPut(sdkInstance.instanceMeta.instanceId) { DeliveryLogger(sdkInstance) }

    fun tracker(sdkInstance: SdkInstance) = getRepository(sdkInstance)

    fun getDataManager(sdkInstance: SdkInstance): TestInAppDataManager =
        dataManagers.getOrPut(sdkInstance.instanceMeta.instanceId) { TestInAppDataManager(sdkInstance) }

    fun getTriggeredHandler(context: Context, sdkInstance: SdkInstance): TriggeredInAppHandler =
        triggeredHandlers.getOrPut(sdkInstance.instanceMeta.instanceId) {
            TriggeredInAppHandler(context.applicationContext, sdkInstance)
        }

    /**
     * A screen comes to the front: as the SDK does on each new screen, the orientation recorded on
     * another screen is cleared, so the first show request of this screen is taken.
     */
    fun onScreenStarted(screenName: String) = states.values.forEach {
        if (it.orientation?.orientationLockedScreen != screenName) it.orientation = null
    }

    /**
     * The SDK's start for an instance: the trigger evaluator learns of the module and the campaign
     * meta is synced, after which pending show requests are replayed.
     */
    fun onAppOpen(context: Context, sdkInstance: SdkInstance) {
        getTriggeredHandler(context, sdkInstance).onSdkInitialised2()
        getController(sdkInstance).syncMeta(context)
    }
}

/** A listener of shown and dismissed campaigns. */
interface InAppLifeCycleListener {
    fun onShown()
    fun onDismiss()
}

/** Told of a self-handled campaign (the app draws it) or of none (null). */
fun interface SelfHandledListener {
    fun onSelfHandledAvailable(payload: CampaignPayload?)
}

class OrientationState(val orientationLockedScreen: String?, val screenOrientation: Int)

class InAppModuleState(val sdkInstance: SdkInstance) {
    /** The campaigns of the last meta sync. */
    @Volatile
    var campaigns: List<Campaign> = emptyList()

    @Volatile
    var synced = false

    /** The module is turned on (the SDK's server could turn it off; the stand-in never does). */
    val isEnabled = true

    /** The in-app contexts the app has set for the current screen. */
    @Volatile
    var contexts: Set<String> = emptySet()

    var testSession: TestInAppSession? = null
    var testSessionMeta: Any? = null
    internal val scheduledCampaigns: MutableMap<String, DelayedInAppData> = ConcurrentHashMap()
    var orientation: OrientationState? = null
    val pendingNudgeCalls: MutableList<ModalPosition> = mutableListOf()
    val listeners: MutableSet<InAppLifeCycleListener> = java.util.concurrent.CopyOnWriteArraySet()
    var selfHandledMessage: WeakReference<SelfHandledListener?> = WeakReference(null)
    val processingCampaigns: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())

    /** The app's listener of custom actions, if it set one. */
    @Volatile
    var clickActionListener: ClickActionListener? = null

    /** Hands campaigns whose trigger completed, with the event that started each, to the controller. */
    fun processEligible(context: Context, eligible: Map<Campaign, PrimaryEvent>) {
        InAppModuleHelper.getController(sdkInstance).checkAndShowTriggerBasedInApp(context, LinkedHashMap<Any, Any>(eligible))
    }
}

/** A test in-app session: the campaign a tester asked for and when the session began. */
class TestInAppSession(
    val campaignId: String,
    val campaignAttributes: JSONObject,
    val timestamp: Long,
    val testInAppVersion: String
) {
    fun toJson(): JSONObject = JSONObject().put("campaign_id", campaignId).put("attributes", campaignAttributes)
        .put("timestamp", timestamp).put("version", testInAppVersion)

    override fun toString() = "TestInAppSession(campaignId=$campaignId, timestamp=$timestamp)"

    companion object {
        fun fromJson(json: JSONObject) = TestInAppSession(
            json.getString("campaign_id"), json.optJSONObject("attributes") ?: JSONObject(),
            json.getLong("timestamp"), json.optString("version")
        )
    }
}

/** The module's preferences: sync times and the test session. */
class LocalInAppRepository(context: Context, appId: String) {
    private val prefs = context.getSharedPreferences("moe_inapp_$appId", Context.MODE_PRIVATE)

    fun getLastSyncTime() = prefs.getLong("last_sync", 0)

    /** Milliseconds between meta syncs. */
    fun getSyncInterval() = prefs.getLong("sync_interval", 15 * 60 * 1000L)

    fun saveLastSyncTime(time: Long) = prefs.edit().putLong("last_sync", time).apply()

    fun saveTestSession(session: String) = prefs.edit().putString("test_session", session).apply()

    fun getTestSession(): String? = prefs.getString("test_session", null)

    fun clearTestSession() = prefs.edit().remove("test_session").apply()
}

/**
 * The module's storage: syncs campaign meta from the SDK's server and keeps the campaigns it got,
 * so a triggered campaign can be found again by its id.
 */
class InAppStorage(val context: Context, val sdkInstance: SdkInstance) {
    val localRepository = LocalInAppRepository(context, sdkInstance.instanceMeta.appId)
    private val stored = ConcurrentHashMap<String, CampaignEntity>()

    fun isInAppEnabled() = InAppModuleHelper.getState(sdkInstance).isEnabled
    fun isModuleEnabled() = isInAppEnabled()

    fun readTestSession(): TestInAppSession? = localRepository.getTestSession()?.let { TestInAppSession.fromJson(JSONObject(it)) }

    fun clearTestSession() = localRepository.clearTestSession()

    /** Asks the server for the campaigns of this app and device, and keeps them. */
    fun fetchMeta(appId: String, deviceType: String) {
        val metas = InAppServer.fetchMeta(appId, deviceType)
        val campaigns = metas.map { Campaign(CampaignData.fromJson(it)) }
        campaigns.forEach { stored[it.id] = CampaignEntity(it.data) }
        val state = InAppModuleHelper.getState(sdkInstance)
        state.campaigns = campaigns
        state.synced = true
        sdkInstance.logger.log { "InApp_8.5.0_InAppStorage fetchMeta() : ${campaigns.map { it.id }}" }
    }

    fun updateLastSync() = localRepository.saveLastSyncTime(System.currentTimeMillis())

    fun saveSyncTime() = updateLastSync()

    fun find(campaignId: String): CampaignEntity? = stored[campaignId]
}

/** A campaign as the storage keeps it. */
class CampaignEntity(val data: CampaignData) {
    fun toCampaign() = Campaign(data)
}

/**
 * Records why campaigns were or were not shown, and the impression events the display steps
 * report; the stand-in keeps them in memory.
 */
class DeliveryLogger(val sdkInstance: SdkInstance) {
    internal val decisions: MutableMap<String, DisplayDecision> = ConcurrentHashMap()
    val events: MutableList<Pair<String, String>> = java.util.concurrent.CopyOnWriteArrayList()

    internal fun markDisplayDecision(campaignPayload: CampaignPayload, displayDecision: DisplayDecision) {
        decisions[campaignPayload.campaignId] = displayDecision
    }

    internal fun markFailed(campaigns: List<Campaign>, displayDecision: DisplayDecision) {
        sdkInstance.logger.log(message = EvaluationFailuresLog(this))
        campaigns.forEach {
            sdkInstance.logger.log(message = EvaluationFailureStatusLog(this, CampaignContext(it), displayDecision))
            decisions[it.id] = displayDecision
        }
    }

    fun trackEvent(payload: CampaignPayload, code: String) {
        events.add(payload.campaignId to code)
    }
}

/** A campaign being evaluated. */
class CampaignContext(val campaign: Campaign)

/** Test in-app events kept for the tester's session. */
class TestInAppDataManager(val sdkInstance: SdkInstance) {
    val events: MutableList<TestInAppEvent> = java.util.concurrent.CopyOnWriteArrayList()
    val sent: MutableList<TestInAppEvent> = java.util.concurrent.CopyOnWriteArrayList()

    fun addEvent(event: TestInAppEvent) {
        if (InAppModuleHelper.getState(sdkInstance).testSession != null) events.add(event)
    }

    /** Hands the kept events to the server. */
    fun flush() {
        sent.addAll(events)
        events.clear()
    }
}

/** The last shown campaign, and the nudges on screen. */
object ViewStore {
    @Volatile
    var current: inapp.model.InAppConfigMeta? = null
    val nonIntrusiveList: MutableList<inapp.model.InAppConfigMeta> = java.util.concurrent.CopyOnWriteArrayList()
}

/** Adds a campaign's id, name and context to event attributes. */
fun addAttributesToProperties(properties: EventProperties, campaignId: String, campaignName: String, campaignContext: InAppCampaignContext?) {
    properties.addAttribute(campaignId, "campaign_id")
    properties.addAttribute(campaignName, "campaign_name")
    campaignContext?.let { properties.addAttribute(it.formattedCampaignId, "cid") }
}

/** The screen and contexts a test event happens in. */
fun getCurrentState(sdkInstance: SdkInstance) =
    TestInAppState(CurrentActivityHolder.currentScreenName, InAppModuleHelper.getState(sdkInstance).contexts)

fun getCurrentOrientation(activity: Activity): Int = activity.requestedOrientation.let {
    if (it == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else it
}

/** Ends a test session: its events are flushed and the controller hears of it. */
internal fun createSessionTerminationTask(context: Context, sdkInstance: SdkInstance, meta: SessionTerminationMeta) =
    SdkTask("INAPP_TEST_SESSION_TERMINATION", false, Runnable {
        val controller = InAppModuleHelper.getController(sdkInstance)
        InAppModuleHelper.getDataManager(sdkInstance).flush()
        controller.shutDownPeriodicFlush()
        controller.clearTestInAppSession(context)
        controller.updateSessionTerminationInProgressState(false)
        controller.onSessionTerminated(context, meta)
    })

object NudgeUtils {
    fun trackShowNudgeTriggered(sdkInstance: SdkInstance, position: ModalPosition) {
        sdkInstance.logger.log { "InApp_8.5.0_NudgeUtils trackShowNudgeTriggered() : $position" }
    }

    fun trackTestInAppEvent(sdkInstance: SdkInstance, event: TestInAppEvent) =
        InAppModuleHelper.getDataManager(sdkInstance).addEvent(event)
}

/** Campaign details for log lines. */
object MediaConstants {
    fun appendCampaignDetails(payload: CampaignPayload, builder: StringBuilder): String =
        builder.append(payload.campaignId).append(" (").append(payload.campaignName).append(")").toString()

    fun describe(payload: CampaignPayload, builder: StringBuilder) = appendCampaignDetails(payload, builder)
}
