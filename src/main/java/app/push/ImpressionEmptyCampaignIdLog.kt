/*
 * A single shared instance supplying the log message that a notification impression has an empty
 * campaign id.
 */
package app.push

import kotlin.jvm.internal.Lambda

internal object ImpressionEmptyCampaignIdLog : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "PushBase_8.2.0_StatsTracker logNotificationImpression() : Campaign Id empty"
}
