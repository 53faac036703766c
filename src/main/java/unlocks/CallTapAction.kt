/*
 * Records a call tap on the unlocks screen, then hands a Call event for the held profile to the
 * callback, so the log entry is always written before the caller reacts.
 */
package unlocks

import app.analytics.AnalyticsEventLogger
import app.analytics.events.UnlocksEvent
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class CallTapAction(
    private val onResult: (UnlocksEvent) -> Unit,
    private val profile: MatrimonyProfile,
) : Function0<Unit> {
    override fun invoke() {
        val type: EventType = EventType.Tap
        if (type == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView("tap_call", "unlocks_screen", null, "unlocks_tab")
        } else if (type == EventType.Tap) {
            // The type is fixed to Tap above, so this logAction call, with no extra bundle, is the
            // one made.
            AnalyticsEventLogger.logAction("tap_call", "tap", "unlocks_screen", "unlocks_tab", null)
        } else if (type == EventType.Impression) {
            AnalyticsEventLogger.logAction("tap_call", "impression", "unlocks_screen", "unlocks_tab", null)
        }

        onResult(UnlocksEvent.Call(profile))
    }
}
