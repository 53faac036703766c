/*
 * Copies the raw adjust_events_to_log string from Remote Config into the preference of the same
 * name, without parsing or checking its content.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils

/** Copies adjust_events_to_log string into PreferenceUtils. */
class AdjustEventsSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val value = manager.remoteConfig.getString(JobManager.Companion.ADJUST_EVENTS_TO_LOG)
        PreferenceUtils.putString(manager.context, JobManager.Companion.ADJUST_EVENTS_TO_LOG, value)
    }
}
