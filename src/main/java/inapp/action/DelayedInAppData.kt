/*
 * Holds a campaign payload together with the ScheduledFuture of its scheduled work.
 */
package inapp.action

import app.registry.CampaignPayload
import java.util.concurrent.ScheduledFuture

internal data class DelayedInAppData(
    val payload: CampaignPayload,
    val scheduledFuture: ScheduledFuture<*>,
)
