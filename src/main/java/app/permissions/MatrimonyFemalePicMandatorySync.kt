/*
 * Reads the female profile picture config JSON and stores its mandatory flag under the same key.
 * org.json getBoolean also accepts the strings "true" and "false"; any other value, or a missing
 * key, throws before the write.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

/** Copies is_matrimony_female_profile_pic_mandatory from matrimony_female_profile_pic_mandatory_config. */
class MatrimonyFemalePicMandatorySync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val value = JSONObject(
            manager.remoteConfig.getString("matrimony_female_profile_pic_mandatory_config")
        ).getBoolean(JobManager.Companion.IS_MATRIMONY_FEMALE_PROFILE_PIC_MANDATORY)
        PreferenceUtils.putBoolean(manager.context, JobManager.Companion.IS_MATRIMONY_FEMALE_PROFILE_PIC_MANDATORY, value)
    }
}
