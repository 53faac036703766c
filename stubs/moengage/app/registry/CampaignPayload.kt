/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * What the SDK's server sends for one in-app campaign when it is about to be shown: its ids and
 * template, the context it was delivered for, and (for a native template) the primary container
 * with its widgets, their styles and actions. The module reads several fields under two names
 * (a property and a method); both are kept.
 */
package app.registry

import app.messaging.action.Action
import app.messaging.model.ModalPosition
import inapp.model.ScreenOrientation
import inapp.model.WidgetType
import inapp.model.style.ViewStyle
import inapp.style.StyleDefinition
import org.json.JSONObject

/** The campaign meta a widget creator is given. */
typealias CampaignMeta = inapp.campaign.CampaignData

/** The campaign's context: the formatted id and the attributes the server attached. */
class InAppCampaignContext(val formattedCampaignId: String, val attributes: JSONObject) {
    override fun toString() = "InAppCampaignContext(formattedCampaignId=$formattedCampaignId, attributes=$attributes)"
}

abstract class CampaignPayload(
    val campaignId: String,
    val campaignName: String,
    /** POP_UP, FULL_SCREEN, NON_INTRUSIVE (a nudge) or SELF_HANDLED. */
    val templateType: String,
    /** Seconds after which the shown campaign dismisses itself; 0 is never. */
    val dismissInterval: Long,
    val campaignContext: InAppCampaignContext,
    /** NATIVE or HTML. */
    val inAppType: String,
    val supportedOrientations: Set<ScreenOrientation>,
    /** GENERAL (shown on a screen) or SMART (shown when its trigger events happen). */
    val deliveryType: String,
    /** Seconds to wait before showing; -1 is none. */
    val inAppDelayObj: Long
) {
    val type get() = templateType
    val interval get() = dismissInterval
    fun campaignId() = campaignId
    fun campaignName() = campaignName
    fun templateType() = templateType
    fun campaignType() = templateType
    fun campaignContext() = campaignContext
    fun inAppType() = inAppType
    fun dismissInterval() = dismissInterval
    fun campaignNameWithDelimiters() = campaignName
    fun deliveryTypeOf() = deliveryType
    fun contextOf(): JSONObject = campaignContext.attributes
    override fun toString() = "CampaignPayload(campaignId=$campaignId, campaignName=$campaignName, templateType=$templateType)"
}

class InAppCampaignPayload(
    campaignId: String, campaignName: String, templateType: String, dismissInterval: Long,
    campaignContext: InAppCampaignContext, inAppType: String, supportedOrientations: Set<ScreenOrientation>,
    deliveryType: String, inAppDelayObj: Long,
    val primaryContainer: ContainerPayload?,
    /** Where a nudge sits on the screen. */
    val position: ModalPosition,
    val isPrimaryContainer: Boolean = true
) : CampaignPayload(campaignId, campaignName, templateType, dismissInterval, campaignContext, inAppType,
    supportedOrientations, deliveryType, inAppDelayObj) {
    /** A nudge's place in the per-screen nudge cache. */
    val nudgeData get() = position
}

/** A campaign that arrived inside a push; the module only wraps it for its listeners. */
class PushCampaignPayload(
    campaignId: String, campaignName: String, templateType: String, dismissInterval: Long,
    campaignContext: InAppCampaignContext, inAppType: String, supportedOrientations: Set<ScreenOrientation>
) : CampaignPayload(campaignId, campaignName, templateType, dismissInterval, campaignContext, inAppType,
    supportedOrientations, "GENERAL", -1)

/** A container of widgets, laid out along [vertical] or not. */
class ContainerPayload(val id: Int, val style: ViewStyle, val widgets: List<RatingWidgetPayload>, val vertical: Boolean)

/** One widget of a campaign (text, button, image, rating, close button) with its actions. */
class RatingWidgetPayload internal constructor(
    val id: Int,
    internal val widgetType: WidgetType,
    val content: String,
    val style: StyleDefinition,
    @JvmField val actions: List<Action>?,
    /** For a rating widget: the number of stars. */
    val maxRating: Int = 5
) {
    override fun toString() = "Widget(id=$id, type=$widgetType, content=$content, actions=$actions)"
}

data class ColorInfo(val red: Int, val green: Int, val blue: Int, val alpha: Float)

/** Radius and width are in dp, unscaled. */
data class BorderInfo(val color: ColorInfo?, val radius: Double, val width: Double)

/** Margins or paddings in percent of the parent's width (left, right) or height (top, bottom). */
data class MarginInfo(val left: Double, val right: Double, val top: Double, val bottom: Double)

/** A margin resolved to pixels. */
data class ResolvedMargin(val left: Int, val right: Int, val top: Int, val bottom: Int)
