/*
 * Saves the notification dialog interval and show count from android_13_notification_config into
 * preferences under the same key names.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

class NotificationDialogConfigParser(
    private val jobManager: JobManager
) : () -> Unit {
    override fun invoke() {
        val remoteConfig =
            JSONObject(
                jobManager.remoteConfig
                    .getString("android_13_notification_config")
            )
        // Both integers are read before either write, so a missing or non-integer key throws and
        // leaves both stored values unchanged.
        val intervalInSeconds =
            remoteConfig.getInt("notification_dialog_interval_in_secounds")
        val showCount =
            remoteConfig.getInt("notification_dialog_show_count")

        val context =
            jobManager.context
        PreferenceUtils.putInt(
            context,
            intervalInSeconds,
            "notification_dialog_interval_in_secounds"
        )
        PreferenceUtils.putInt(
            context,
            showCount,
            "notification_dialog_show_count"
        )
    }
}
