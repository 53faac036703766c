/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The per-instance core: its tracking handler keeps the user's attributes, unique id and events
 * in memory (nothing is sent anywhere, and no campaign is ever fetched or shown).
 */
package sdkcore

import android.content.Context
import core.EventProperties
import core.SdkRegistry
import model.PrimaryEvent
import model.AppUpdateType
import sdkmodel.AttributionInfo
import sdkmodel.SdkInstance

object SdkFacade {
    private val holders = HashMap<String, CoreHolder>()

    @JvmStatic
    @Synchronized
    fun holderFor(sdkInstance: SdkInstance): CoreHolder =
        holders.getOrPut(sdkInstance.instanceMeta.instanceId) { CoreHolder(sdkInstance) }

    @JvmStatic
    fun getCoreState(sdkInstance: SdkInstance) = holderFor(sdkInstance)
}

/** Whether the instance has made its first start. */
class CoreStatus {
    @Volatile
    var isInitialised = false
}

class CoreHolder(val sdkInstance: SdkInstance) {
    val trackingHandler = TrackingHandler(sdkInstance)
    val status = CoreStatus()

    /** The last install or update that the app reported. */
    @Volatile
    var appStatus: AppUpdateType? = null

    fun onAppInstallUpdate(context: Context, status: AppUpdateType) {
        appStatus = status
    }
}

/** One tracked event: its name and its attributes. */
class TrackedEvent(val name: String, val attributes: Map<String, Any?>, val isNonInteractive: Boolean)

class TrackingHandler(val sdkInstance: SdkInstance) {
    /** The user's attributes by name; the unique id is kept under USER_ATTRIBUTE_UNIQUE_ID. */
    val attributes: MutableMap<String?, Any?> = java.util.Collections.synchronizedMap(LinkedHashMap())
    val events: MutableList<TrackedEvent> = java.util.Collections.synchronizedList(ArrayList())

    /** The alias replaces the unique id. */
    fun setAlias(context: Context, info: AttributionInfo) = trackAttribute(context, info)

    fun setUniqueId(context: Context, info: AttributionInfo) = trackAttribute(context, info)

    fun trackAttribute(context: Context, info: AttributionInfo) {
        attributes[info.name] = info.value
        track(context, PrimaryEvent(PrimaryEvent.USER_ATTRIBUTE, mapOf(info.name.orEmpty() to info.value), false))
    }

    fun trackEvent(context: Context, name: String, properties: EventProperties) {
        events.add(TrackedEvent(name, LinkedHashMap(properties.attributes), properties.isNonInteractiveEvent))
        // The in-app module's trigger evaluator hears of every event.
        app.triggers.TriggerEvents.onEventTracked(context, sdkInstance, name, properties.attributes)
        track(context, PrimaryEvent(name, properties.attributes, !properties.isNonInteractiveEvent))
    }

    /** The session hears of the event first, then its data point waits for the next batch. */
    private fun track(context: Context, event: PrimaryEvent) {
        SdkRegistry.getAnalyticsHandler(context, sdkInstance).onEventTracked(event)
        SdkRegistry.getRepository(context, sdkInstance).addDataPoint(event.dataPoint)
    }
}

class SetAliasLog(private val holder: CoreHolder) : () -> String {
    override fun invoke() = "Core_CoreController setAlias() : failed for ${holder.sdkInstance.initConfig.appId}"
}

class SetUniqueIdLog(private val holder: CoreHolder) : () -> String {
    override fun invoke() = "Core_CoreController setUniqueId() : failed for ${holder.sdkInstance.initConfig.appId}"
}

class TrackAttributeLog(private val holder: CoreHolder) : () -> String {
    override fun invoke() = "Core_CoreController trackAttribute() : failed for ${holder.sdkInstance.initConfig.appId}"
}

class InstallUpdateLog(private val holder: CoreHolder) : () -> String {
    override fun invoke() = "Core_CoreController onAppInstallUpdate() : failed for ${holder.sdkInstance.initConfig.appId}"
}
