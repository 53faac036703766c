/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * What a view of a shown in-app campaign carries for its click and focus handlers: the context,
 * the SDK instance, the campaign's root view and its payload.
 */
package inapp.view

import android.content.Context
import android.view.View
import app.registry.InAppCampaignPayload
import sdkmodel.SdkInstance

class InAppViewContext(val context: Context, val sdkInstance: SdkInstance, val inAppView: View, val data: InAppCampaignPayload)
