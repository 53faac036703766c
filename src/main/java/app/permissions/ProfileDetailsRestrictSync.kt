/*
 * Copies the should_restrict_profile_details Remote Config boolean into a preference with the same
 * key. The value is read directly, with no JSON parsing involved.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils

/** Copies should_restrict_profile_details boolean into PreferenceUtils. */
class ProfileDetailsRestrictSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val value = manager.remoteConfig.getBoolean(JobManager.Companion.SHOULD_RESTRICT_PROFILE_DETAILS)
        PreferenceUtils.putBoolean(manager.context, JobManager.Companion.SHOULD_RESTRICT_PROFILE_DETAILS, value)
    }
}
