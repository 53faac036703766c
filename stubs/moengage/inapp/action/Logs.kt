/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * Log levels and the in-app module's log lines that the tree's files name but do not hold.
 */
package inapp.action

import app.registry.CampaignPayload
import app.messaging.model.ModalPosition
import inapp.testinapp.TestInAppEvent

enum class LogLevel { ERROR, WARN, INFO, DEBUG, VERBOSE }

/** A log line built only when it is written. */
interface MessageBuilder : () -> String

private const val CONTROLLER = "InApp_8.5.0_InAppController"
private const val VIEW_HANDLER = "InApp_8.5.0_ViewHandler"
private const val TRIGGERED = "InApp_8.5.0_TriggeredInAppHandler"

/** The host of the view-store log lines. */
class InAppViewStoreHandler {
    val tag = "InApp_8.5.0_InAppViewStore"

    companion object {
        var instance: InAppViewStoreHandler? = null
    }
}

class LogCampaignShow(val handler: InAppViewStoreHandler, val payload: CampaignPayload) : () -> String {
    override fun invoke() = "${handler.tag} onInAppShown() : storing config meta of ${payload.campaignId}"
}

class LogCampaignShowError(val handler: InAppViewStoreHandler) : () -> String {
    override fun invoke() = "${handler.tag} onInAppShown() : could not store the config meta"
}

class TestInAppShownData(val campaignId: String) : () -> String {
    override fun invoke() = "$CONTROLLER onInAppShown() : test in-app $campaignId shown"
}

class TestInAppEventLog(val event: TestInAppEvent) : () -> String {
    override fun invoke() = "$CONTROLLER test in-app event: ${event.name}"
}

internal class CheckAndShowTriggerLog(val controller: InAppController, val inputMap: Map<*, *>) : () -> String {
    override fun invoke() = "$CONTROLLER checkAndShowTriggerBasedInApp() : $inputMap"
}

internal class CheckAndShowTriggerErrorLog(val controller: InAppController) : () -> String {
    override fun invoke() = "$CONTROLLER checkAndShowTriggerBasedInApp() : "
}

object ShowInAppLog : () -> String {
    override fun invoke() = "$CONTROLLER showInAppIfPossible() : will show in-app if possible"
}

internal class SelfHandledPendingLog(val controller: InAppController) : () -> String {
    override fun invoke() = "$CONTROLLER onSyncSuccess() : processing pending self-handled request"
}

internal class SelfHandledPendingWaitLog(val controller: InAppController) : () -> String {
    override fun invoke() = "$CONTROLLER onSyncSuccess() : sync pending, keeping the self-handled request"
}

internal class PendingCampaignsStartLog(val handler: TriggeredInAppHandler) : () -> String {
    override fun invoke() = "$TRIGGERED processPendingCampaignsIfAny() : ${handler.pendingCampaigns.keys}"
}

internal class GetMatchingCampaignsStartLog(val handler: TriggeredInAppHandler, val ids: Set<String>) : () -> String {
    override fun invoke() = "$TRIGGERED getMatchingCampaigns() : $ids"
}

internal class ResolveCampaignsStartLog(val handler: TriggeredInAppHandler, val ids: Set<String>) : () -> String {
    override fun invoke() = "$TRIGGERED resolveCampaigns() : $ids"
}

internal class CampaignFoundInStateLog(val handler: TriggeredInAppHandler, val id: String) : () -> String {
    override fun invoke() = "$TRIGGERED resolveCampaigns() : $id found in the synced campaigns"
}

internal class CampaignNotInStateLog(val handler: TriggeredInAppHandler, val id: String) : () -> String {
    override fun invoke() = "$TRIGGERED resolveCampaigns() : $id not in the synced campaigns"
}

internal class CampaignRegistryFoundLog(val handler: TriggeredInAppHandler, val id: String) : () -> String {
    override fun invoke() = "$TRIGGERED resolveCampaigns() : $id found in the stored campaigns"
}

internal class CampaignNotFoundLog(val handler: TriggeredInAppHandler, val id: String) : () -> String {
    override fun invoke() = "$TRIGGERED resolveCampaigns() : $id not found"
}

internal class CampaignResolvedLog(val handler: TriggeredInAppHandler, val id: String) : () -> String {
    override fun invoke() = "$TRIGGERED resolveCampaigns() : $id resolved"
}

internal class ViewHandlerDisabledLog(val viewHandler: ViewHandler) : () -> String {
    override fun invoke() = "$VIEW_HANDLER addInAppToViewHierarchy() : in-app module disabled, not adding the view"
}

internal class AntiRequestDisplayLog(val viewHandler: ViewHandler, val payload: CampaignPayload) : () -> String {
    override fun invoke() = "$VIEW_HANDLER addInAppToViewHierarchy() : another campaign visible, cannot show ${payload.campaignId}"
}

internal class PositionUnavailableLog(val viewHandler: ViewHandler, val position: ModalPosition, val payload: CampaignPayload) : () -> String {
    override fun invoke() = "$VIEW_HANDLER addInAppToViewHierarchy() : position $position unavailable for ${payload.campaignId}"
}

internal class ScreenMaxLimitLog(val viewHandler: ViewHandler, val payload: CampaignPayload) : () -> String {
    override fun invoke() = "$VIEW_HANDLER addInAppToViewHierarchy() : nudge limit of the screen reached, cannot show ${payload.campaignId}"
}

internal class ValidationFailedLog(val viewHandler: ViewHandler) : () -> String {
    override fun invoke() = "$VIEW_HANDLER addInAppToViewHierarchy() : the view cannot be added to the layout"
}

/** What the configuration-change handler knows of the activity: its orientation and UI mode. */
class ConfigChangeMeta(var orientation: Int = -1, var uiMode: Int = -1)

/**
 * The handler of configuration changes (the host of their log lines): it remembers the
 * activity's configuration, and the campaigns cached to re-render after a change.
 */
class InAppRepository {
    val tag = "InApp_8.5.0_ConfigurationChangeHandler"
    val configChangeMeta = ConfigChangeMeta()
    private val cachedCampaigns = java.util.concurrent.CopyOnWriteArrayList<String>()

    fun removeCachedCampaigns() = cachedCampaigns.clear()

    companion object {
        var instance: InAppRepository? = null
    }
}
