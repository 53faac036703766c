/*
 * Decodes profile_creation_config with Gson and stores its native-location and profile-creation-v2
 * flags in preferences as booleans.
 */
package app.permissions

import com.google.gson.Gson
import lokal.libraries.common.models.config.ProfileCreationConfig
import lokal.libraries.common.utils.PreferenceUtils

class ProfileCreationConfigParser(
    private val gson: Gson,
    private val jobManager: JobManager
) : () -> Unit {
    override fun invoke() {
        val remoteConfigString =
            jobManager.remoteConfig
                .getString("profile_creation_config")
        // Gson returns null for an empty string, so an unset config stores false for both flags,
        // while malformed JSON throws before anything is stored.
        val profileCreationConfig =
            gson.fromJson(remoteConfigString, ProfileCreationConfig::class.java)

        // A null flag inside a decoded config also falls back to false.
        val isNativeLocationEnabled =
            profileCreationConfig?.isNativeLocationEnabled
                ?: false
        val context =
            jobManager.context
        PreferenceUtils.putBoolean(
            context,
            "is_native_location_enabled",
            isNativeLocationEnabled
        )

        val isProfileCreationV2Enabled =
            profileCreationConfig?.isProfileCreationV2Enabled
                ?: false
        PreferenceUtils.putBoolean(
            context,
            "is_profile_creation_v2_enabled",
            isProfileCreationV2Enabled
        )
    }
}
