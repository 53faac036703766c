/*
 * Continue-button handler that reports a tap_continue_button tap event through onEvent and then
 * calls goToNextScreen, so every press logs the event before navigating.
 */
package profile.dob

import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.analytics.EventType

/**
 * Handles the continue button action with event tracking and next screen navigation.
 */
class ContinueButtonAction(
    private val onEvent: (PCEvent) -> Unit, private val viewModel: CreationViewModelV2
) : () -> Unit {
    override fun invoke() {
        onEvent(PCEvent(eventName = "tap_continue_button", eventType = EventType.Tap))
        viewModel.goToNextScreen()
    }
}
