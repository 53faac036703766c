/*
 * Reads the analytics JSON and stores four per-provider on/off booleans under keys identical to
 * their JSON names.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

/** Persists four analytics provider kill-switches (moengage, clevertap, mixpanel, adjust) from analytics_config. */
class AnalyticsConfigSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val json = JSONObject(
            manager.remoteConfig.getString("analytics_config")
        )
        val isMoEngageActive = json.getBoolean(JobManager.Companion.IS_MOENGAGE_ACTIVE)
        val ctx = manager.context
        // Each flag is written right after it is read, so a missing key later in the sequence
        // throws with only the earlier flags updated.
        PreferenceUtils.putBoolean(ctx, JobManager.Companion.IS_MOENGAGE_ACTIVE, isMoEngageActive)
        PreferenceUtils.putBoolean(ctx, JobManager.Companion.IS_CLEVERTAP_ACTIVE, json.getBoolean(JobManager.Companion.IS_CLEVERTAP_ACTIVE))
        PreferenceUtils.putBoolean(ctx, JobManager.Companion.IS_MIXPANEL_ACTIVE, json.getBoolean(JobManager.Companion.IS_MIXPANEL_ACTIVE))
        PreferenceUtils.putBoolean(ctx, JobManager.Companion.IS_ADJUST_ACTIVE, json.getBoolean(JobManager.Companion.IS_ADJUST_ACTIVE))
    }
}
