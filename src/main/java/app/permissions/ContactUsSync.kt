/*
 * Reads the contact-us JSON from Remote Config and stores its contact_us_number string under the
 * same key. Malformed JSON or a missing number throws before the write.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

/** Parses contact_us_config JSON and persists the contact-us number into PreferenceUtils. */
class ContactUsSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val contactUsConfig = JSONObject(
            manager.remoteConfig.getString("contact_us_config")
        )
        val number = contactUsConfig.getString(JobManager.Companion.CONTACT_US_NUMBER)
        PreferenceUtils.putString(manager.context, JobManager.Companion.CONTACT_US_NUMBER, number)
    }
}
