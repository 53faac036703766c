/*
 * Handles the answer from the in-house PermissionDialog, and every path first clears the shared
 * popupPending flag. If the user accepts and had earlier denied the system prompt, the app's
 * notification settings open; otherwise acceptance leads to the system dialog. A refusal logs a
 * tap-back and schedules the next prompt.
 */
package app.permissions

import android.content.Intent
import android.preference.PreferenceManager
import app.payload.PopupEvent
import org.greenrobot.eventbus.EventBus

class PermissionResultHandler(
    val owner: NotificationPopupManager,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        NotificationPopupManager.popupPending = false
        EventBus.getDefault().post(PopupEvent(PopupEvent.Action.ACTION_NOTIFICATION_POPUP_DISMISS))
        if (granted) {
            val hostActivity = owner.currentActivity
            val prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity)
            // A null preference set counts as not denied, which sends the user to the system
            // dialog.
            if (prefs != null && prefs.getBoolean("is_notification_permission_denied_by_user", false)) {
                owner.logInhouseContinue("notification_setting")
                owner.handleBackPress(true)
                val imageListHolder2 = owner.permissionHelper
                var onAction: (Boolean) -> Unit = NoOpBooleanAction.NO_OP
                imageListHolder2.onSettingsResult = SettingsResultHandler(onAction)
                @Suppress("DEPRECATION")
                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("android.provider.extra.APP_PACKAGE", imageListHolder2.activity.packageName)
                imageListHolder2.settingsLauncher.launch(intent)
            } else {
                owner.logInhouseContinue("android_popup")
                owner.showAndroidPermissionDialog()
            }
        } else {
            NotificationPopupManager.logNudgeTapBack(owner, "inhouse")
            // handleBackPress(true) arms the next prompt through scheduleNextPrompt.
            owner.handleBackPress(true)
        }
    }
}
