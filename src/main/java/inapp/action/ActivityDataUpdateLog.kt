/*
 * Builds a log line from the repository tag and its config-change meta, reporting orientation and
 * ui mode in brackets, read when invoked.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ActivityDataUpdateLog(val activityData: InAppRepository) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "${activityData.tag} updateActivityData() : configChangeMeta: " +
            "configChangeMeta:[${activityData.configChangeMeta.orientation}, " +
            "${activityData.configChangeMeta.uiMode}]"
    }
}
