/*
 * Copies the is_notification_grouping_active flag from notification_grouping_config into
 * preferences.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

class NotificationGroupingConfigParser(
    private val jobManager: JobManager
) : () -> Unit {
    override fun invoke() {
        val remoteConfig =
            JSONObject(
                jobManager.remoteConfig
                    .getString("notification_grouping_config")
            )
        // getBoolean accepts a JSON boolean or the strings true and false and throws on anything
        // else, in which case nothing is stored.
        val isGroupingEnabled =
            remoteConfig.getBoolean("is_notification_grouping_active")
        PreferenceUtils.putBoolean(
            jobManager.context,
            "is_notification_grouping_active",
            isGroupingEnabled
        )
    }
}
