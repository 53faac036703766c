/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * What the module keeps of a shown campaign: its ids, name, context and template, for dismissal,
 * re-rendering and its lifecycle listeners. The module builds it in three argument orders; each
 * has its constructor.
 */
package inapp.model

import app.messaging.model.ModalPosition
import app.registry.ContainerPayload
import app.registry.InAppCampaignContext
import app.registry.PushCampaignPayload
import org.json.JSONObject

open class InAppConfigMeta(
    val appId: String,
    val campaignId: String,
    val campaignNameWithDelimiters: String,
    val campaignName: String,
    val campaignDeliveryType: String,
    val campaignType: String,
    val inAppCampaignContext: InAppCampaignContext,
    val campaignContextJson: JSONObject,
    val inAppDelayObj: Long,
    val supportedOrientations: Set<ScreenOrientation> = emptySet(),
    val dismissInterval: Long = 0
) {
    val campaignContext get() = inAppCampaignContext
    val templateType get() = campaignType

    /** As a key listener builds it: container id and primary container are not kept. */
    constructor(
        instanceId: String, campaignId: String, containerId: Int, supportedOrientations: Set<ScreenOrientation>,
        inAppType: String, templateType: String, campaignName: String, campaignContext: InAppCampaignContext,
        primaryContainer: ContainerPayload?
    ) : this(instanceId, campaignId, campaignName, campaignName, "GENERAL", templateType, campaignContext,
        campaignContext.attributes, -1, supportedOrientations)

    /** As the auto-dismiss task builds it. */
    constructor(
        instanceId: String, campaignId: String, supportedOrientations: Set<ScreenOrientation>, dismissInterval: Long,
        inAppType: String, templateType: String, campaignName: String, campaignContext: InAppCampaignContext,
        primaryContainer: ContainerPayload?
    ) : this(instanceId, campaignId, campaignName, campaignName, "GENERAL", templateType, campaignContext,
        campaignContext.attributes, -1, supportedOrientations, dismissInterval)

    override fun toString() = "InAppConfigMeta(campaignId=$campaignId, campaignName=$campaignName, templateType=$campaignType)"
}

/** A nudge's meta: it also knows where on the screen it sits. */
class NonIntrusiveInAppConfigMeta(
    appId: String, campaignId: String, campaignNameWithDelimiters: String, campaignName: String,
    campaignDeliveryType: String, campaignType: String, inAppCampaignContext: InAppCampaignContext,
    campaignContextJson: JSONObject, inAppDelayObj: Long,
    val isPrimaryContainer: Boolean,
    val position: ModalPosition = ModalPosition.ANY,
    supportedOrientations: Set<ScreenOrientation> = emptySet(),
    dismissInterval: Long = 0
) : InAppConfigMeta(appId, campaignId, campaignNameWithDelimiters, campaignName, campaignDeliveryType, campaignType,
    inAppCampaignContext, campaignContextJson, inAppDelayObj, supportedOrientations, dismissInterval) {

    constructor(
        instanceId: String, campaignId: String, containerId: Int, supportedOrientations: Set<ScreenOrientation>,
        position: ModalPosition, inAppType: String, templateType: String, campaignName: String,
        campaignContext: InAppCampaignContext, primaryContainer: ContainerPayload?
    ) : this(instanceId, campaignId, campaignName, campaignName, "GENERAL", templateType, campaignContext,
        campaignContext.attributes, -1, true, position, supportedOrientations)

    constructor(
        instanceId: String, campaignId: String, supportedOrientations: Set<ScreenOrientation>, dismissInterval: Long,
        position: ModalPosition, inAppType: String, templateType: String, campaignName: String,
        campaignContext: InAppCampaignContext, primaryContainer: ContainerPayload?
    ) : this(instanceId, campaignId, campaignName, campaignName, "GENERAL", templateType, campaignContext,
        campaignContext.attributes, -1, true, position, supportedOrientations, dismissInterval)
}

/** A campaign that came in a push, kept whole. */
class PushInAppConfigMeta(val campaignPayload: PushCampaignPayload, appId: String) : InAppConfigMeta(
    appId, campaignPayload.campaignId, campaignPayload.campaignName, campaignPayload.campaignName,
    campaignPayload.deliveryType, campaignPayload.templateType, campaignPayload.campaignContext,
    campaignPayload.campaignContext.attributes, -1, campaignPayload.supportedOrientations, campaignPayload.dismissInterval
)
