/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The view helpers' log lines and small main-thread tasks that the tree's
 * inapp/view/ViewEngineUtilsKt and InAppKeyListener name but do not hold.
 */
package inapp.view

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.View
import app.messaging.model.ModalPosition
import app.registry.InAppCampaignPayload
import sdkmodel.SdkInstance

private const val UTILS = "InApp_8.5.0_ViewEngineUtils"

/** A log line that prints as its text. */
abstract class LogLine(private val text: String) : () -> String {
    override fun invoke() = text
    override fun toString() = text
}

class ActivityNotFoundLog : LogLine("$UTILS waitUntilInAppActivityClosed() : activity is null")
class InAppActivityWaitLog : LogLine("$UTILS waitUntilInAppActivityClosed() : waiting for the in-app activity to close")
class ViewRemovalStartLog : LogLine("$UTILS removeViewOnAppBackgroundIfRequired() : removing the view")
class CacheClearStartLog : LogLine("$UTILS removeViewOnAppBackgroundIfRequired() : clearing the caches")
class ViewRemovalSuccessLog : LogLine("$UTILS removeViewOnAppBackgroundIfRequired() : view removed")
class ViewRemovalErrorLog : LogLine("$UTILS removeViewOnAppBackgroundIfRequired() : ")
class ViewFocusLog(inAppView: View, focusView: View) : LogLine("$UTILS setupNudgeFocus() : in-app view: ${inAppView.javaClass.simpleName}, focus view: ${focusView.javaClass.simpleName}")
class AppliedPositionLog(inAppPosition: ModalPosition) : LogLine("$UTILS applyInAppPositionGravity() : position: $inAppPosition")
class ResolvedGravityLog(gravity: Int) : LogLine("$UTILS applyInAppPositionGravity() : gravity: $gravity")
class KeyEventLog(keyCode: Int, event: KeyEvent) : LogLine("InApp_8.5.0_ViewEngine onKey() : keyCode: $keyCode, action: ${event.action}")
object KeyActionLog : LogLine("InApp_8.5.0_ViewEngine onKey() : back key pressed, removing the in-app")
object AnimationLoadLog : LogLine("InApp_8.5.0_ViewEngine onKey() : applying the exit animation")
object ViewRemovedLog : LogLine("InApp_8.5.0_ViewEngine onKey() : removing the in-app view")
object KeyEventErrorLog : LogLine("InApp_8.5.0_ViewEngine onKey() : ")

/** Finishes an activity on the main thread. */
class FinishActivityTask(private val activity: Activity) : Runnable {
    override fun run() = activity.finish()
}

/** Gives a shown campaign's first focusable view the focus and its key listener (TV remotes). */
class FocusSetupRunnable(
    val sdkInstance: SdkInstance,
    val inAppView: View,
    val payload: InAppCampaignPayload,
    val focusView: View,
    val context: Context
) : Runnable {
    override fun run() {
        focusView.isFocusable = true
        focusView.requestFocus()
        setupKeyListener(context, focusView, inAppView, sdkInstance, payload)
    }
}

/** The rating listener's failure line. */
class ViewEngineLog(val kind: Int) : () -> String {
    override fun invoke() = "InApp_8.5.0_ViewEngine createCustomRatingBar() : onRatingChanged() : "
}
