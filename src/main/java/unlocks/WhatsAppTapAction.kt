/*
 * Logs a WhatsApp chat tap on the unlocks screen, then hands a Chat event for the held profile to
 * the callback, so the event always follows the log.
 */
package unlocks

import app.analytics.AnalyticsEventLogger
import app.analytics.events.UnlocksEvent
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class WhatsAppTapAction(
    private val onResult: (UnlocksEvent) -> Unit,
    private val profile: MatrimonyProfile,
) : Function0<Unit> {
    override fun invoke() {
        val type: EventType = EventType.Tap
        if (type == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView("tap_whatsapp_chat", "unlocks_screen", null, "unlocks_tab")
        } else if (type == EventType.Tap) {
            // Because the type above is fixed to Tap, this branch runs, logging with no extra
            // bundle.
            AnalyticsEventLogger.logAction("tap_whatsapp_chat", "tap", "unlocks_screen", "unlocks_tab", null)
        } else if (type == EventType.Impression) {
            AnalyticsEventLogger.logAction("tap_whatsapp_chat", "impression", "unlocks_screen", "unlocks_tab", null)
        }

        onResult(UnlocksEvent.Chat(profile))
    }
}
