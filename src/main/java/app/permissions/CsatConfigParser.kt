/*
 * Reads four integer thresholds from the csat_matrimony_config JSON and stores each in preferences
 * under the same key name.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

class CsatConfigParser(
    private val jobManager: JobManager
) : () -> Unit {
    override fun invoke() {
        val remoteConfig =
            JSONObject(
                jobManager.remoteConfig
                    .getString("csat_matrimony_config")
            )
        // All four values are read before any write, so a missing or non-integer key throws before
        // preferences change and the previous values stay intact.
        val requestSendCount =
            remoteConfig.getInt("csat_matrimony_request_send_count")
        val profileCreatedDayCount =
            remoteConfig.getInt("csat_matrimony_profile_created_day_count")
        val incrementByCount =
            remoteConfig.getInt("csat_matrimony_increment_by_count")
        val appSessionCount =
            remoteConfig.getInt("csat_matrimony_app_session_count")

        val context =
            jobManager.context
        // putInt receives the value before the key string, the reverse of the putBoolean and
        // putString calls in the other parsers.
        PreferenceUtils.putInt(
            context,
            requestSendCount,
            "csat_matrimony_request_send_count"
        )
        PreferenceUtils.putInt(
            context,
            profileCreatedDayCount,
            "csat_matrimony_profile_created_day_count"
        )
        PreferenceUtils.putInt(
            context,
            incrementByCount,
            "csat_matrimony_increment_by_count"
        )
        PreferenceUtils.putInt(
            context,
            appSessionCount,
            "csat_matrimony_app_session_count"
        )
    }
}
