/*
 * Reads the matrimony package subscription JSON from Remote Config and stores its
 * should_restrict_feed_filters boolean under the same preference key. Malformed JSON or a missing
 * key throws before anything is written.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

/** Copies should_restrict_feed_filters from matrimony_package_subscription_config into PreferenceUtils. */
class FeedFilterRestrictionSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val value = JSONObject(
            manager.remoteConfig.getString("matrimony_package_subscription_config")
        ).getBoolean(JobManager.Companion.SHOULD_RESTRICT_FEED_FILTERS)
        PreferenceUtils.putBoolean(manager.context, JobManager.Companion.SHOULD_RESTRICT_FEED_FILTERS, value)
    }
}
