/*
 * A single shared instance supplying the log message that a notification click has no campaign id.
 */
package app.push

import kotlin.jvm.internal.Lambda

internal object ClickMissingCampaignIdLog : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "PushBase_8.2.0_StatsTracker logNotificationClick() : Campaign id not present"
}
