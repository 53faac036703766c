/*
 * Parses matrimony_help_config from Remote Config and stores its re-serialized, whitespace-free
 * JSON under the same key. Text that is not a JSON object throws before the write.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

/** Persists matrimony_help_config JSON verbatim. */
class MatrimonyHelpConfigSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val json = JSONObject(
            manager.remoteConfig.getString(JobManager.Companion.MATRIMONY_HELP_CONFIG)
        ).toString()
        PreferenceUtils.putString(manager.context, JobManager.Companion.MATRIMONY_HELP_CONFIG, json)
    }
}
