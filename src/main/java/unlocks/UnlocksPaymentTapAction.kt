/*
 * Logs a tap on the payment button of the unlocks blocker screen, then sends a SeePlans event to
 * the callback; it needs no profile, and a fresh SeePlans is built on every tap.
 */
package unlocks

import app.analytics.AnalyticsEventLogger
import app.analytics.events.UnlocksEvent
import lokal.libraries.common.analytics.EventType

class UnlocksPaymentTapAction(private val onResult: (UnlocksEvent) -> Unit) : Function0<Unit> {
    override fun invoke() {
        val type: EventType = EventType.Tap
        if (type == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView("tap_blocker_payment_cta", "unlocks_screen_blocker", null, "unlocks_tab")
        } else if (type == EventType.Tap) {
            // Tap is the fixed type, so this logAction call is the one made.
            AnalyticsEventLogger.logAction("tap_blocker_payment_cta", "tap", "unlocks_screen_blocker", "unlocks_tab", null)
        } else if (type == EventType.Impression) {
            AnalyticsEventLogger.logAction("tap_blocker_payment_cta", "impression", "unlocks_screen_blocker", "unlocks_tab", null)
        }

        onResult(UnlocksEvent.SeePlans())
    }
}
