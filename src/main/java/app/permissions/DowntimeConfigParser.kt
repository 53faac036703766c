/*
 * Copies the active flag and the start and end strings from the downtime_config JSON into
 * preferences.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

class DowntimeConfigParser(
    private val jobManager: JobManager
) : () -> Unit {
    override fun invoke() {
        val root =
            JSONObject(
                jobManager.remoteConfig
                    .getString("downtime_config")
            )
        // getBoolean and getString throw on missing keys, and each value is stored before the next
        // is read, so a missing end_time still leaves the earlier two written.
        val isDowntimeActive = root.getBoolean("is_downtime_active")
        val context = jobManager.context
        PreferenceUtils.putBoolean(
            context,
            "is_downtime_active",
            isDowntimeActive
        )
        val startTime = root.getString("start_time")
        PreferenceUtils.putString(context, "start_time", startTime)
        val endTime = root.getString("end_time")
        PreferenceUtils.putString(context, "end_time", endTime)
    }
}
