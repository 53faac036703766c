/*
 * Log message prefixed with the repository tag, reporting that updating activity data failed and
 * data is reset.
 */
package inapp.action

import kotlin.jvm.internal.Lambda

internal class ActivityDataErrorLog(val activityData: InAppRepository) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return activityData.tag + " updateActivityData() : exception encountered, resetting data"
    }
}
