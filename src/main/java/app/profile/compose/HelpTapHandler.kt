/*
 * Logs a tap on the profile top bar's help icon, then forwards a Help menu event to the callback
 * it was built with. Being a no-argument function object, it can be passed directly as a click
 * handler.
 */
package app.profile.compose

import android.os.Bundle
import app.analytics.params.AnalyticsEventBuilder
import app.analytics.AnalyticsEventLogger
import app.analytics.events.ProfileMenuEvent
import lokal.libraries.common.analytics.EventType

class HelpTapHandler(private val onTap: (ProfileMenuEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        // The event type is fixed to Tap, so only the second branch runs and the event is logged
        // with the "tap" type; the ScreenView and Impression branches are never taken here.
        val eventType: EventType = EventType.Tap
        val builder = AnalyticsEventBuilder()
        builder.putIfNotEmpty("tap_source", "icon")
        val params: Bundle? = builder.bundle
        if (eventType == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView("tap_help", "my_profile_screen", params, "my_profile_tab")
        } else if (eventType == EventType.Tap) {
            AnalyticsEventLogger.logEvent("tap_help", "tap", "my_profile_screen", "my_profile_tab", params)
        } else if (eventType == EventType.Impression) {
            AnalyticsEventLogger.logEvent("tap_help", "impression", "my_profile_screen", "my_profile_tab", params)
        }
        // Sends a new Help event carrying "icon", matching the logged tap source.
        onTap(ProfileMenuEvent.Help("icon"))
    }
}
