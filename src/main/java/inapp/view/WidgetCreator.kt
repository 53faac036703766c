/*
 * Holds screen density, context, SDK instance, campaign payload and optional campaign meta for
 * widget-creation log messages.
 */
package inapp.view

import android.content.Context
import app.registry.CampaignMeta
import app.registry.InAppCampaignPayload
import sdkmodel.SdkInstance

internal class WidgetCreator(
    val density: Float,
    val context: Context,
    val sdkInstance: SdkInstance,
    val payload: InAppCampaignPayload,
    val campaignMeta: CampaignMeta?
)
