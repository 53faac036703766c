/*
 * Handles key events on a displayed in-app campaign view. On a back key down it applies the
 * primary container's exit animation when one is set, detaches the view from its parent and
 * reports the campaign through trackNudgeDisplay with metadata built from the payload. Only that
 * path returns true; other keys, key-up events and any thrown error return false, so the event
 * keeps propagating.
 */
package inapp.view

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.registry.InAppCampaignPayload
import sdkmodel.SdkInstance
import inapp.action.CampaignUtils
import inapp.model.InAppConfigMeta
import inapp.model.NonIntrusiveInAppConfigMeta
import inapp.model.style.ContainerStyle

class InAppKeyListener(
    sdkInstance: SdkInstance,
    payload: InAppCampaignPayload,
    context: Context,
    inAppView: View,
) : View.OnKeyListener {

    val payload: InAppCampaignPayload = payload
    val context: Context = context
    val inAppView: View = inAppView
    val sdkInstance: SdkInstance = sdkInstance

    // On back key press: play the exit animation if any, remove the in-app view and consume the event.
    override fun onKey(view: View, i: Int, keyEvent: KeyEvent): Boolean {
        try {
            this.sdkInstance.logger.log(message = KeyEventLog(i, keyEvent))
            // Only the down event of the back key is handled; its up event falls through and
            // returns false.
            if (keyEvent.action == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                this.sdkInstance.logger.log(message = KeyActionLog)
                val primaryContainer = this.payload.primaryContainer
                if (primaryContainer != null) {
                    // The cast throws if the style is not a ContainerStyle; the catch below then
                    // logs it and the view stays attached.
                    val animationStyle = (primaryContainer.style as ContainerStyle).animation
                    // An exit of -1 is treated as no exit animation, so loading is skipped and the
                    // view is removed without one.
                    if (animationStyle != null && animationStyle.exit != -1) {
                        this.sdkInstance.logger.log(message = AnimationLoadLog)
                        val loadAnimation = AnimationUtils.loadAnimation(
                            this.context,
                            animationStyle.exit
                        )
                        // fillAfter keeps the animation's final frame applied after it ends.
                        loadAnimation.fillAfter = true
                        this.inAppView.animation = loadAnimation
                    }
                }
                // Removal assumes the parent is a ViewGroup; a null or other parent throws, so
                // tracking is skipped and false is returned.
                this.sdkInstance.logger.log(message = ViewRemovedLog)
                (this.inAppView.parent as ViewGroup).removeView(this.inAppView)
                // Only the exact string NON_INTRUSIVE picks NonIntrusiveInAppConfigMeta, the one
                // variant that also carries position.
                val z = this.payload.templateType == "NON_INTRUSIVE"
                val instanceId = this.sdkInstance.appConfig.instanceId
                trackNudgeDisplay(
                    this.sdkInstance,
                    if (z) {
                        NonIntrusiveInAppConfigMeta(
                            instanceId,
                            this.payload.campaignId,
                            CampaignUtils.resolveContainerId(this.payload),
                            this.payload.supportedOrientations,
                            this.payload.position,
                            this.payload.inAppType,
                            this.payload.templateType,
                            this.payload.campaignName,
                            this.payload.campaignContext,
                            this.payload.primaryContainer
                        )
                    } else {
                        InAppConfigMeta(
                            instanceId,
                            this.payload.campaignId,
                            CampaignUtils.resolveContainerId(this.payload),
                            this.payload.supportedOrientations,
                            this.payload.inAppType,
                            this.payload.templateType,
                            this.payload.campaignName,
                            this.payload.campaignContext,
                            this.payload.primaryContainer
                        )
                    },
                    this.context
                )
                return true
            }
        } catch (th: Throwable) {
            this.sdkInstance.logger.log(1, th, message = KeyEventErrorLog)
        }
        // Reached for every unconsumed event, including after a caught error.
        this.sdkInstance.logger.log(message = SetOnKeyListenerLog)
        return false
    }
}
