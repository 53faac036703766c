/*
 * Parses matrimony_config from Remote Config and saves the re-serialized JSON under the same key.
 * Text that is not a JSON object throws, so nothing is stored.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

/** Persists matrimony_config JSON verbatim. */
class MatrimonyConfigSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val json = JSONObject(
            manager.remoteConfig.getString(JobManager.Companion.MATRIMONY_CONFIG)
        ).toString()
        PreferenceUtils.putString(manager.context, JobManager.Companion.MATRIMONY_CONFIG, json)
    }
}
