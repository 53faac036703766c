/*
 * STAND-IN for the MoEngage trigger evaluator (part of the MoEngage SDK, not served here).
 * The task that evaluates one tracked event against the campaign paths.
 */
package app.dispatch

import app.event.PrimaryEvent
import app.triggers.CampaignHandler

internal class EventEvaluationTask(val kind: Int, val handler: CampaignHandler, val event: PrimaryEvent) : Runnable {
    override fun run() = handler.processEvent(event)
}
