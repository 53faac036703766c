/*
 * Back-press handler that reports a tap_back tap event before running onBack, so the event is sent
 * even when onBack leaves the screen.
 */
package profile.dob

import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.libraries.common.analytics.EventType

// onBack callback action for back button
class BackEventAction(
    private val onBack: () -> Unit, private val onEvent: (PCEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(
            PCEvent(
                eventName = "tap_back",
                eventType = EventType.Tap
            )
        )
        onBack()
    }
}
