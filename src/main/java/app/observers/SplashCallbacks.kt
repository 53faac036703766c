/*
 * Turns the splash screen's deep-link lookup results into navigation to the location flow. For
 * success, error and failure alike, when splashHelper.isFinished is true the navigation is wrapped
 * in a Runnable and stored as pendingAction instead of running now. Otherwise
 * ActionUtils.openLocationAction runs at once, with the uri string, the failure message or null as
 * its second argument. onEvent separately decides whether to try the notification permission popup
 * or let the deep-link helper proceed.
 */
package app.observers

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.log.ActionUtils
import app.payload.Envelope
import app.permissions.NotificationPopupManager
import callbacks.ResultCallback
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity
import androidx.core.content.ContextCompat

internal class SplashCallbacks(private val activity: MatrimonySplashActivity): ResultCallback {
    override fun onSuccess(response: Any?) {
        activity.let { activity ->
            val uri = response as Uri?
            if (activity.splashHelper.isFinished) {
                activity.splashHelper.pendingAction = ProceedWithUriRunnable(activity, uri)
            } else {
                ActionUtils.openLocationAction(activity, uri?.toString())
            }
        }
    }

    override fun onError(failureMessage: String?) {
        activity.let { activity ->
            if (activity.splashHelper.isFinished) {
                activity.splashHelper.pendingAction =
                    ShowErrorRunnable(activity, failureMessage)
            } else {
                ActionUtils.openLocationAction(activity, failureMessage)
            }
        }
    }

    override fun onFailure(failureMessage: String) {
        activity.let { activity ->
            if (activity.splashHelper.isFinished) {
                activity.splashHelper.pendingAction = ProceedWithoutUriRunnable(activity)
            } else {
                ActionUtils.openLocationAction(activity, null)
            }
        }
    }

    override fun onEvent(envelope: Envelope) {
        val message = envelope.message
        when(message) {
            "action_show_custom_notification_popup" -> {
                activity.let {
                    // While the activity is paused no popup is attempted: the deep-link helper is
                    // marked unavailable and proceeds at once.
                    if (it.isPaused) {
                        it.deeplinkHelper.awaitingPopup = false
                        it.deeplinkHelper.resumeDelivery()
                    } else {
                            val manager = it.popupController
                            val isPermissionAlreadyGranted: Boolean
                            var modulePopupShowing = false
                            // No popup is attempted, and the deep-link flow continues, in any of
                            // these cases: below API 33 (TIRAMISU), POST_NOTIFICATIONS already granted
                            // or the manager disabled. A popup already pending resumes it on dismiss.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                isPermissionAlreadyGranted = ContextCompat.checkSelfPermission(
                                    manager.permissionHelper.activity,
                                    Manifest.permission.POST_NOTIFICATIONS
                                ) == PackageManager.PERMISSION_GRANTED

                                if (!isPermissionAlreadyGranted &&
                                    manager.isEnabled &&
                                    !NotificationPopupManager.popupPending
                                ) {
                                    modulePopupShowing = manager.tryShowOnResume()
                                    it.popupShowing = modulePopupShowing
                                }
                            }

                            // popupShowing records the result of the attempt. The
                            // deep-link flow continues right away only when no popup
                            // appeared.
                            if (!modulePopupShowing && !NotificationPopupManager.popupPending) {
                                it.deeplinkHelper.awaitingPopup = false
                                it.deeplinkHelper.resumeDelivery()
                            }
                    }
                }
            }
        }
    }


    /**
     * Deferred form of onError, stored as pendingAction while the splash helper is ready.
     */
    class ShowErrorRunnable(
        private val activity: MatrimonySplashActivity,
        private val failureMessage: String?
    ) : Runnable {
        override fun run() {
            ActionUtils.openLocationAction(activity, failureMessage)
        }
    }

    class ProceedWithoutUriRunnable(private val activity: MatrimonySplashActivity) : Runnable {
        override fun run() {
            ActionUtils.openLocationAction(activity, null)
        }
    }

}
