/*
 * Copies the skip_package_screen_on_launch Remote Config boolean into a preference with the same
 * key. The value is read directly, without JSON parsing.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils

/** Copies skip_package_screen_on_launch boolean into PreferenceUtils. */
class SkipPackageScreenSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val value = manager.remoteConfig.getBoolean(JobManager.Companion.SKIP_PACKAGE_SCREEN_ON_LAUNCH)
        PreferenceUtils.putBoolean(manager.context, JobManager.Companion.SKIP_PACKAGE_SCREEN_ON_LAUNCH, value)
    }
}
