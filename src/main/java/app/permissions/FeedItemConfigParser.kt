/*
 * Round-trips feed_item_config through JSONObject before storing it, so malformed or non-object
 * JSON throws and nothing is written.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

class FeedItemConfigParser(
    private val jobManager: JobManager
) : () -> Unit {
    override fun invoke() {
        val feedItemConfig =
            JSONObject(
                jobManager.remoteConfig
                    .getString("feed_item_config")
            ).toString()
        PreferenceUtils.putString(
            jobManager.context,
            "feed_item_config",
            feedItemConfig
        )
    }
}
