/*
 * Reads the Clarity recording JSON and stores whether recording is active, plus an int feature
 * code.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

/** Parses clarity_recording_config and persists active flag + feature code, defaulting code to 1. */
class ClaritySync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val json = JSONObject(
            manager.remoteConfig.getString("clarity_recording_config")
        )
        val isClarityActive = json.getBoolean(JobManager.Companion.IS_CLARITY_ACTIVE)
        val ctx = manager.context
        PreferenceUtils.putBoolean(ctx, JobManager.Companion.IS_CLARITY_ACTIVE, isClarityActive)
        // The code is read as a string and then converted, so 3 and "3" both give 3. A missing key
        // or text such as "abc" falls back to 1, while a missing active flag above still throws.
        val feature = try {
            json.getString(JobManager.Companion.CLARITY_RECORDING_FEATURE_CODE).toInt()
        } catch (exception: Exception) {
            1
        }
        PreferenceUtils.putInt(ctx, feature, JobManager.Companion.CLARITY_RECORDING_FEATURE_CODE)
    }
}
