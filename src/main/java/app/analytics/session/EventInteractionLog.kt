/*
 * Lazily supplies the onEventTracked() interaction message, reading the event's dataPoint only
 * when the logger invokes it.
 */
package app.analytics.session

import model.PrimaryEvent

class EventInteractionLog(
    private val analyticsHandler: AnalyticsHandler,
    private val eventData: PrimaryEvent
) : () -> String {
    override fun invoke(): String {
        return "Core_AnalyticsHandler onEventTracked() : Will update last interaction time if required. Datapoint: ${eventData.dataPoint}"
    }
}
