/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * What a view of a shown in-app campaign carries for its click handlers: the SDK instance, the
 * campaign's root view and its payload. The stand-in shows no campaigns, so none is ever made.
 */
package inapp.view

import android.view.View
import sdkmodel.SdkInstance

class InAppViewContext(val sdkInstance: SdkInstance, val inAppView: View, val data: Any?)
