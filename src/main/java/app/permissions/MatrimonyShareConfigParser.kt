/*
 * Checks that matrimony_profile_share_config is a JSON object and stores its re-serialized text;
 * toString drops whitespace, so the stored form can differ from the fetched text.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

class MatrimonyShareConfigParser(
    private val jobManager: JobManager
) : () -> Unit {
    override fun invoke() {
        val matrimonyShareConfig =
            JSONObject(
                jobManager.remoteConfig
                    .getString("matrimony_profile_share_config")
            ).toString()
        PreferenceUtils.putString(
            jobManager.context,
            "matrimony_profile_share_config",
            matrimonyShareConfig
        )
    }
}
