/*
 * Handles a tap on a profile in the unlocks screen: it gathers the profile's details into a
 * tracking bundle, logs the tap with that bundle, then sends a ProfileDetails event for the
 * profile to the callback.
 */
package unlocks

import app.analytics.AnalyticsEventLogger
import app.analytics.events.UnlocksEvent
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import app.analytics.params.AnalyticsEventBuilder
import app.log.ActionUtils

class ProfileTapAction(
    private val onResult: (UnlocksEvent) -> Unit,
    private val profile: MatrimonyProfile,
) : Function0<Unit> {
    override fun invoke() {
        // The bundle carries the tapped profile's details into tracking.
        val profileBundle = ActionUtils.profileBundle(profile)

        val trackingBundle = AnalyticsEventBuilder().apply {
            merge(profileBundle)
            setScreenName("unlocks_screen")
        }.bundle
        val type: EventType = EventType.Tap
        if (type == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView("tap_profile", "unlocks_screen", trackingBundle, "unlocks_tab")
        } else if (type == EventType.Tap) {
            // With the type fixed to Tap, this is the call made, and unlike the call, WhatsApp and
            // payment taps it passes a tracking bundle instead of null.
            AnalyticsEventLogger.logAction("tap_profile", "tap", "unlocks_screen", "unlocks_tab", trackingBundle)
        } else if (type == EventType.Impression) {
            AnalyticsEventLogger.logAction("tap_profile", "impression", "unlocks_screen", "unlocks_tab", trackingBundle)
        }

        // The event is sent only after the tap has been logged.
        onResult(UnlocksEvent.ProfileDetails(profile))
    }
}
