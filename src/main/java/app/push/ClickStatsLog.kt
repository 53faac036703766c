/*
 * A single shared instance supplying the fixed log prefix for notification click statistics.
 */
package app.push

import kotlin.jvm.internal.Lambda

internal object ClickStatsLog : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "PushBase_8.2.0_StatsTracker logNotificationClick() : "
}
