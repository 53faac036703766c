/*
 * Stores the profile_data_config string in preferences without parsing it, so malformed content is
 * saved as fetched, unlike the JSON-checked feed item config.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils

class ProfileDataConfigParser(
    private val jobManager: JobManager
) : () -> Unit {
    override fun invoke() {
        val remoteConfigString =
            jobManager.remoteConfig
                .getString("profile_data_config")
        PreferenceUtils.putString(
            jobManager.context,
            "profile_data_config",
            remoteConfigString
        )
    }
}
