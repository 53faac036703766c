/*
 * Parses the experiment config string from Remote Config as a JSON object and stores its compact
 * re-serialized text under the same key. Text that does not parse throws, and the stored copy is
 * left unchanged.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

/** Persists matrimony_experiment_config JSON verbatim. */
class MatrimonyExperimentSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val json = JSONObject(
            manager.remoteConfig.getString(JobManager.Companion.MATRIMONY_EXPERIMENT_CONFIG)
        ).toString()
        PreferenceUtils.putString(manager.context, JobManager.Companion.MATRIMONY_EXPERIMENT_CONFIG, json)
    }
}
